/*
 * Drives the app's server operations and the upload worker the way its screens call them, against
 * the local server returned by TestSupport.server(), and checks both the results and what that
 * server received. The login tests go through TestSupport.login, which resolves the base URL from
 * a server id and then logs the user in. The upload tests register a RecordingObserver with
 * ObserverManager and block on its latch until the worker reports success or error. Two private
 * helpers, pupilObservations and loadImage, turn the callback-based operations into blocking
 * calls, so a test can follow an upload by listing it and fetching its image.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.lanvivo.wise.bee.e2pfamily.TestSupport;
import com.lanvivo.wise.bee.e2pfamily.managers.observers.Observer;
import com.lanvivo.wise.bee.e2pfamily.managers.observers.ObserverManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.Gender;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ImageTransformation;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationError;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationProgress;
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationQueue;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Result;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.Error;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError;
import com.lanvivo.wise.bee.e2pfamily.operations.server.base.url.GetBaseUrlOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.server.base.url.GetBaseUrlOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.server.image.get.GetImageOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.server.image.get.GetImageOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.server.observation.upload.UploadObservationOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.server.observation.upload.UploadObservationOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.server.pupil_observations.get.GetPupilObservationsOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.server.pupil_observations.get.GetPupilObservationsOperationModels;
import com.lanvivo.wise.bee.e2pfamily.operations.server.user.login.LoginUserOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.server.user.login.LoginUserOperationModel;
import com.lanvivo.wise.bee.e2pfamily.workers.observation.upload.UploadObservationWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's network operations and workers, as its screens call them, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ServerOperationsTest {

    /**
     * Set fresh in setUp for each test, so the S3 objects and observation posts a test reads come
     * only from that test's calls.
     */
    private StandInServer server;

    /**
     * Read once when the test object is constructed, so tearDown can restore the device zone after
     * the upload test switches it.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // Clears stored observations left by earlier tests, which keeps the outbox counts that the
        // upload tests wait for accurate.
        TestSupport.resetDatabase();
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // Restores the zone even when a test fails, so the GMT+09:00 default cannot leak into
        // later tests.
        TimeZone.setDefault(timeZone);
    }

    // Login

    @Test
    public void loginWorkerFetchesBaseUrlThenLogsTheUserIn() throws Exception {
        // A login that succeeds has to fetch the base URL for the server id first; the URL, keys
        // and buckets asserted below come from that server's answer.
        TestSupport.LoginResult result = TestSupport.login("E2P123", "jane.parent", "family123");

        User user = result.user;
        // The error is passed as the assertion message, so a failed login shows its error text
        // instead of a bare null.
        assertNotNull(result.error, user);
        assertEquals("https://api.family-portal.example/", user.baseUrl);
        assertEquals("e2p-key-5b8d1e2f9a", user.apiKey);
        assertEquals("e2p-family-images", user.imageS3Bucket);
        assertEquals("e2p-family-videos", user.videoS3Bucket);
        // Pupils keep the order the server sends them in, which the index-based checks on name and
        // gender depend on.
        assertEquals(2, user.pupils.size());
        assertEquals("Oliver", user.pupils.get(0).forename);
        assertEquals(Gender.MALE, user.pupils.get(0).gender);
        assertEquals(Gender.FEMALE, user.pupils.get(1).gender);
    }

    @Test
    public void wrongPasswordAndUnknownServerIdReachTheErrorCallbacks() throws Exception {
        // A wrong password gets past the base-URL step and then fails, so only the login error
        // flag is set.
        TestSupport.LoginResult wrongPassword = TestSupport.login("E2P123", "jane.parent", "wrong");
        assertNull(wrongPassword.user);
        assertTrue(wrongPassword.loginFailed);

        // An unknown server id fails before any login is attempted, so the base-URL result is null
        // and its failure flag is set.
        TestSupport.LoginResult unknownServer = TestSupport.login("NOPE", "jane.parent", "family123");
        assertNull(unknownServer.baseUrl);
        assertTrue(unknownServer.baseUrlFailed);
    }

    // Upload

    @Test
    public void uploadSendsMediaToS3ThenTheObservationAndRemovesTheLocalCopy() throws Exception {
        User user = TestSupport.login("E2P123", "jane.parent", "family123").user;
        // The worker reads the signed-in user from CurrentUser, so that singleton must be set
        // before upload() is called.
        CurrentUser.getInstance().setUser(user);
        Observation observation = TestSupport.observationWithMedia(user);
        // Saved first so that the later wait for zero stored observations shows that a successful
        // upload deletes the local copy.
        TestSupport.saveObservation(observation);
        RecordingObserver observer = new RecordingObserver();
        ObserverManager.getInstance().addObserver(observer);
        // A device nine hours ahead of UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));

        new UploadObservationWorker(observation).upload();
        // Returns once the observer's latch reaches zero, which happens on either the uploaded or
        // the error callback.
        TestSupport.awaitLooping(observer.finished);

        assertEquals(observation.localId, observer.uploaded.get());
        assertFalse(observer.progress.isEmpty());
        // The final progress report has to be complete (1.0), within a tolerance of 0.0001.
        assertEquals(1.0, observer.progress.get(observer.progress.size() - 1), 0.0001);
        // Image keys are built from the school, the pupil and the image's local id, for example
        // school-42/images/pupil-101/<localId>.jpg; the stored bytes must equal the local file
        // exactly.
        byte[] image = server.s3Object("e2p-family-images", "school-42/images/pupil-101/" + observation.images.get(0).localId + ".jpg");
        assertArrayEquals(Files.readAllBytes(new File(observation.images.get(0).uriString).toPath()), image);
        assertNotNull(server.s3Object("e2p-family-images", "school-42/images/pupil-101/" + observation.images.get(1).localId + ".jpg"));
        // Video keys have no pupil segment, only school-42/videos/<localId>.mp4, and they go to
        // the video bucket.
        assertNotNull(server.s3Object("e2p-family-videos", "school-42/videos/" + observation.videos.get(0).localId + ".mp4"));
        // Exactly one observation post is expected, and it must carry the user's API key, which
        // shows the media uploads above do not create posts of their own.
        List<StandInServer.ObservationPost> posts = server.observationPosts();
        assertEquals(1, posts.size());
        assertEquals("e2p-key-5b8d1e2f9a", posts.get(0).apiKey);
        JsonObject body = posts.get(0).body;
        assertEquals(observation.localId, body.get("ID").getAsString());
        assertEquals(observation.images.get(0).localId + ".jpg", body.getAsJsonArray("ImageFileNames").get(0).getAsString());
        assertEquals(observation.videos.get(0).localId + ".mp4", body.get("VideoFileName").getAsString());
        // The expected timestamp is formatted by hand with millisecond precision and a literal Z
        // in UTC, and it must match the body's Timestamp field character for character.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(utc.format(observation.createdAt), body.get("Timestamp").getAsString());
        // A count of zero means the upload removed the observation saved above from local storage.
        TestSupport.awaitObservations(user.username, 0);

        // The uploaded observation is listed for its pupil, with an image the stand-in serves.
        ArrayList<LearningJourneyObservation> listed = pupilObservations(user.baseUrl, "101");
        // The ternary turns an empty comment list into null, so the assertion reports a mismatch
        // instead of throwing an index error.
        assertEquals("Uploading from the park", listed.get(0).getComments().isEmpty() ? null : listed.get(0).getComments().get(0).getText());
        assertEquals(2, listed.get(0).getImages().size());
        // The listed image URL points at the same server, so the image load must succeed and
        // produce a bitmap.
        assertNotNull(loadImage(listed.get(0).getImages().get(0).getUrl()).bitmap);
    }

    @Test
    public void refusedObservationIsPostedAsErrorAndKeptLocally() throws Exception {
        User user = TestSupport.login("E2P123", "jane.parent", "family123").user;
        CurrentUser.getInstance().setUser(user);
        Observation observation = TestSupport.observationWithMedia(user);
        RecordingObserver observer = new RecordingObserver();
        ObserverManager.getInstance().addObserver(observer);
        // The server answers the next observation post with reply 7; the worker then has to report
        // an error for this observation and not call the uploaded callback.
        server.setObservationReply(7);

        new UploadObservationWorker(observation).upload();
        TestSupport.awaitLooping(observer.finished);

        // uploaded stays null because only the error callback counted the latch down.
        assertNull(observer.uploaded.get());
        assertNotNull(observer.error.get());
        assertEquals(observation.localId, observer.error.get().localId);
        assertFalse(observer.error.get().message.isEmpty());
        // The observation was never saved by the test, so finding one stored observation shows the
        // worker keeps a refused upload on the device.
        TestSupport.awaitObservations(user.username, 1);
    }

    // Images

    @Test
    public void imageThatTheServerLacksReportsFailure() throws Exception {
        // This pupil's profile image does not exist on the server, so the Glide load fails and the
        // operation must map that to NO_DATA_AVAILABLE.
        ImageResult result = loadImage("https://e2p-family-images.s3.amazonaws.com/school-42/profiles/pupil-102.png");

        assertNull(result.bitmap);
        assertEquals(OperationError.NO_DATA_AVAILABLE, result.error);
    }

    @Test
    public void imageOperationReportsOnceAndLeavesItsQueue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://e2p-family-images.s3.amazonaws.com/school-42/profiles/pupil-101.png";
        List<Object> reports = new CopyOnWriteArrayList<>();
        // Success and failure both append to one list, so the order and count of every report can
        // be checked together.
        Result<Bitmap> result = new Result<Bitmap>() {
            @Override public void success(Bitmap value) { reports.add(value); }
            @Override public void failure(OperationError operationError) { reports.add(operationError); }
        };
        // A dedicated queue, so getOperationCount reflects only the operations this test adds.
        OperationQueue queue = new OperationQueue();
        GetImageOperation loaded = new GetImageOperation(new GetImageOperationModel.Request(new WeakReference<>(context), url, ImageTransformation.none.INSTANCE), result);
        queue.addOperation(loaded);
        // Polls until the operation has finished and removed itself; by then the bitmap has been
        // delivered.
        TestSupport.awaitUntil("the loaded image to leave its queue", () -> queue.getOperationCount() == 0);
        // Glide clears the target when its screen ends, after the bitmap was delivered.
        Glide.with(context).clear(loaded.getCustomTarget());
        // Clearing the target after delivery must not produce a second report, so the list still
        // holds exactly one Bitmap.
        assertEquals(1, reports.size());
        assertTrue(reports.get(0) instanceof Bitmap);

        // Without a context nothing loads: no data is reported, and the operation still finishes.
        queue.addOperation(new GetImageOperation(new GetImageOperationModel.Request(new WeakReference<>(null), url, ImageTransformation.none.INSTANCE), result));
        // There is no wait after addOperation, so an operation with an empty context reference is
        // expected to fail and leave the queue before addOperation returns; the list then holds
        // the earlier bitmap followed by NO_DATA_AVAILABLE.
        assertEquals(Arrays.asList(reports.get(0), OperationError.NO_DATA_AVAILABLE), reports);
        assertEquals(0, queue.getOperationCount());
    }

    @Test
    public void operationsCancelledBeforeTheyRunDoNotThrow() {
        // Each operation is created with a null listener and cancelled before it runs; the test
        // passes only if no cancel throws.
        new GetBaseUrlOperation(new GetBaseUrlOperationModel.Request("E2P123"), null).cancel();
        new LoginUserOperation(new LoginUserOperationModel.Request("https://example.com/", "jane.parent", "family123"), null).cancel();
        new UploadObservationOperation(new UploadObservationOperationModel.Request(new User("jane.parent"), new Observation()), null).cancel();
    }

    // Helpers

    private static final class RecordingObserver implements Observer {
        /**
         * Counted down by whichever terminal callback comes first, uploaded or error, so waiting
         * on it covers both outcomes.
         */
        final CountDownLatch finished = new CountDownLatch(1);
        /**
         * Thread-safe collections and references, because the callbacks fill them while the test
         * thread reads them after the wait.
         */
        final List<Double> progress = new CopyOnWriteArrayList<>();
        final AtomicReference<String> uploaded = new AtomicReference<>();
        final AtomicReference<ObservationError> error = new AtomicReference<>();

        /**
         * Object.toString includes the identity hash, so each instance registers under its own
         * tag.
         */
        @Override public String observerTag() { return toString(); }
        @Override public void observeDidSaveObservation(Observation observation) { }
        @Override public void observeUpdateObservationUploadProgress(ObservationProgress observationProgress) { progress.add(observationProgress.progress); }
        /**
         * Progress callbacks do not touch the latch; only the error and uploaded callbacks end the
         * wait.
         */
        @Override public void observeUpdateObservationUploadError(ObservationError observationError) { error.set(observationError); finished.countDown(); }
        @Override public void observeUpdateObservationUploaded(String localId) { uploaded.set(localId); finished.countDown(); }
    }

    /**
     * Runs the pupil-observations operation directly with run(null) on the calling thread and
     * blocks until a callback fires; on either kind of error it returns null.
     */
    private static ArrayList<LearningJourneyObservation> pupilObservations(String baseUrl, String pupilId) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<ArrayList<LearningJourneyObservation>> result = new AtomicReference<>();
        // The trailing 30 and 0 are passed exactly as shown; the upload test reads only the first
        // entry of the result.
        new GetPupilObservationsOperation(new GetPupilObservationsOperationModels.Request(baseUrl, pupilId, 30, 0), new OperationListener<GetPupilObservationsOperationModels.Response>() {
            @Override public void onSuccess(GetPupilObservationsOperationModels.Response response) { result.set(response.getObservations()); done.countDown(); }
            // Both error callbacks release the latch without setting the result, so the caller
            // receives null instead of waiting indefinitely.
            @Override public void onOperationError(OperationError error) { done.countDown(); }
            @Override public void onServerError(Error error) { done.countDown(); }
        }).run(null);
        TestSupport.await(done);
        return result.get();
    }

    /**
     * Holds whichever callback fired; exactly one of the two fields is set after loadImage
     * returns.
     */
    private static final class ImageResult {
        Bitmap bitmap;
        OperationError error;
    }

    /**
     * Loads an image through GetImageOperation with the application context and no transformation,
     * blocking until success or failure.
     */
    private static ImageResult loadImage(String url) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final ImageResult result = new ImageResult();
        Context context = RuntimeEnvironment.getApplication();
        new GetImageOperation(new GetImageOperationModel.Request(new WeakReference<>(context), url, com.lanvivo.wise.bee.e2pfamily.models.generic.ImageTransformation.none.INSTANCE), new Result<Bitmap>() {
            @Override public void success(Bitmap value) { result.bitmap = value; done.countDown(); }
            @Override public void failure(OperationError operationError) { result.error = operationError; done.countDown(); }
        }).run(null);
        // Uses the looping wait because Glide delivers its results on the main thread, which has
        // to be run for a callback to arrive.
        TestSupport.awaitLooping(done);
        return result;
    }
}
