package com.lanvivo.wise.bee.e2pfamily;

import com.lanvivo.wise.bee.e2pfamily.databases.room.E2PFamilyDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** Shared steps of the Robolectric tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Each test gets a new application: the database singleton must open that test's file. */
    public static void resetDatabase() throws Exception {
        Field instance = E2PFamilyDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        E2PFamilyDatabase database = (E2PFamilyDatabase) instance.get(null);
        if (database != null) database.close();
        instance.set(null, null);
    }

    public static void await(CountDownLatch latch) throws InterruptedException {
        assertTrue("timed out", latch.await(20, TimeUnit.SECONDS));
    }
}
