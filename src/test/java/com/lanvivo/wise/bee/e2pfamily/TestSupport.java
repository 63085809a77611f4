package com.lanvivo.wise.bee.e2pfamily;

import android.os.Looper;

import com.lanvivo.wise.bee.e2pfamily.databases.room.E2PFamilyDatabase;

import standin.StandInServer;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Waits while running what other threads post to the main looper (the test's own thread). */
    public static void awaitLooping(CountDownLatch latch) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (latch.getCount() > 0) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(10, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in servers, started once for the test JVM, back at their data file's state. */
    public static StandInServer server() {
        StandInServer server = StandInServer.start();
        server.reset();
        return server;
    }
}
