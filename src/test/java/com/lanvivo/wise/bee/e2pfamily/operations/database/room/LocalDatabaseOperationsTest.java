/*
 * Tests the app's Room-backed operations the way its workers call them. Each operation is built
 * with a request and a listener and then run, and the test blocks on a CountDownLatch that the
 * listener counts down. setUp clears the database singleton so each test's application opens its
 * own file. The tests cover a user saved and read back with pupils, the failure for an unknown
 * user, and observations saved, listed, counted per username and deleted.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room;

import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.models.generic.Gender;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.count.GetLocalObservationsCountOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.count.GetLocalObservationsCountOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.delete.DeleteLocalObservationOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.delete.DeleteLocalObservationOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.get.GetLocalUserOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.get.GetLocalUserOperationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local database as the app's workers use it: through its operations, on their threads. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseOperationsTest {

    @Before
    public void setUp() throws Exception {
        // resetDatabase closes any open singleton and nulls it, so the next operation builds a
        // database for this test's application instead of reusing one bound to an earlier test's.
        TestSupport.resetDatabase();
    }

    @Test
    public void savedUserIsReadBackWithPasswordPupilsAndGenders() throws Exception {
        User user = new User("parent@example.com");
        user.password = "secret";
        user.apiKey = "key-1";
        user.schoolId = 12;
        user.pupils.add(pupil(1, "Sam", Gender.MALE, ""));
        user.pupils.add(pupil(2, "Alex", Gender.FEMALE, ""));
        // A pupil made without an id is stored too.
        user.pupils.add(new Pupil());
        for (Pupil pupil : user.pupils) pupil.username = user.username;
        TestSupport.saveUser(user);

        User read = TestSupport.readUser("parent@example.com");

        assertEquals("secret", read.password);
        assertEquals("key-1", read.apiKey);
        assertEquals(Integer.valueOf(12), read.schoolId);
        // Three pupils come back: the two with ids and the one built with no arguments, which
        // shows the id-less pupil is kept too.
        assertEquals(3, read.pupils.size());
        // Pupils are looked up by id rather than by position, so the order the operation returns
        // them in does not matter; byId fails with the missing id in its message.
        Pupil first = byId(read, 1);
        Pupil second = byId(read, 2);
        assertEquals("Sam", first.forename);
        assertEquals(Gender.MALE, first.gender);
        assertEquals("Alex", second.forename);
        assertEquals(Gender.FEMALE, second.gender);
    }

    @Test
    public void unknownUserEndsInFailure() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<DatabaseError> failure = new AtomicReference<>();
        // onSuccess also counts down, so an unexpected success ends the wait at once and the
        // assertion below fails on a null error instead of on the 20-second timeout.
        new GetLocalUserOperation(new GetLocalUserOperationModel.Request("nobody"), new DatabaseOperationListener<GetLocalUserOperationModel.Response>() {
            @Override
            public void onSuccess(GetLocalUserOperationModel.Response response) {
                done.countDown();
            }

            @Override
            public void onFailure(DatabaseError error) {
                failure.set(error);
                done.countDown();
            }
        }).run();
        TestSupport.await(done);

        assertEquals(DatabaseError.NO_USER_FOUND, failure.get());
    }

    @Test
    public void observationIsSavedListedCountedPerUserAndDeleted() throws Exception {
        Observation observation = new Observation();
        observation.username = "parent@example.com";
        observation.comment = "Built a tower";
        // Each pupil is given this observation's localId as its localObservationId, while the
        // user's pupils above get an empty string.
        observation.pupils.add(pupil(1, "Sam", Gender.MALE, observation.localId));
        observation.pupils.add(pupil(2, "Alex", Gender.FEMALE, observation.localId));
        for (Pupil pupil : observation.pupils) pupil.username = observation.username;
        observation.images.add(new ImageMedia("image-1", observation.localId));
        observation.images.add(new ImageMedia("image-2", observation.localId));
        observation.images.get(0).uriString = "/photos/1.jpg";
        observation.images.get(1).uriString = "/photos/2.jpg";
        VideoMedia video = new VideoMedia("video-1", observation.localId);
        video.uriString = "/videos/1.mp4";
        observation.videos.add(video);
        // A second observation under another username, with no pupils or media, checks that
        // listing and counting filter by username. After the delete its count is still 1 while the
        // first user's drops to 0.
        Observation otherUsers = new Observation();
        otherUsers.username = "other@example.com";
        TestSupport.saveObservation(observation);
        TestSupport.saveObservation(otherUsers);

        ArrayList<Observation> listed = TestSupport.localObservations("parent@example.com");
        assertEquals(1, listed.size());
        Observation read = listed.get(0);
        assertEquals(observation.localId, read.localId);
        assertEquals("Built a tower", read.comment);
        assertEquals(2, read.pupils.size());
        assertEquals(2, read.images.size());
        assertEquals(1, read.videos.size());
        assertEquals("/videos/1.mp4", read.videos.get(0).uriString);
        assertEquals(1, count("parent@example.com"));

        final CountDownLatch deleted = new CountDownLatch(1);
        // The observation read back, not the one built above, is what gets deleted.
        new DeleteLocalObservationOperation(new DeleteLocalObservationOperationModel.Request(read), new DatabaseOperationListener<DeleteLocalObservationOperationModel.Response>() {
            @Override
            public void onSuccess(DeleteLocalObservationOperationModel.Response response) {
                deleted.countDown();
            }

            // onFailure does not count down, so a failed delete shows up as the timeout in
            // TestSupport.await rather than as an assertion message.
            @Override
            public void onFailure(DatabaseError error) {
            }
        }).run();
        TestSupport.await(deleted);

        assertTrue(TestSupport.localObservations("parent@example.com").isEmpty());
        assertEquals(0, count("parent@example.com"));
        assertEquals(1, count("other@example.com"));
    }

    /**
     * The local id is derived from the numeric id, for example pupil(2, ...) gives localId
     * "pupil-2" and id 2, so the two pupils of a test never share a local id.
     */
    private static Pupil pupil(int id, String forename, Gender gender, String localObservationId) {
        Pupil pupil = new Pupil("pupil-" + id, id);
        pupil.forename = forename;
        pupil.gender = gender;
        pupil.localObservationId = localObservationId;
        return pupil;
    }

    private static Pupil byId(User user, int id) {
        // This is a linear scan that returns the first pupil with a matching id; a pupil with no
        // id never matches 1 or 2.
        for (Pupil pupil : user.pupils) if (pupil.id == id) return pupil;
        throw new AssertionError("no pupil " + id);
    }

    private static int count(String username) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous listener write the result, since a captured local
        // must be effectively final.
        final int[] count = new int[1];
        new GetLocalObservationsCountOperation(new GetLocalObservationsCountOperationModel.Request(username), new DatabaseOperationListener<GetLocalObservationsCountOperationModel.Response>() {
            @Override
            public void onSuccess(GetLocalObservationsCountOperationModel.Response response) {
                count[0] = response.count;
                done.countDown();
            }

            // As with the delete, a failure leaves the latch at 1, so await times out after 20
            // seconds instead of returning a count of 0.
            @Override
            public void onFailure(DatabaseError error) {
            }
        }).run();
        TestSupport.await(done);
        return count[0];
    }
}
