package com.lanvivo.wise.bee.e2pfamily;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.databases.room.E2PFamilyDatabase;
import com.lanvivo.wise.bee.e2pfamily.managers.observers.ObserverManager;
import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.get.GetLocalObservationsOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.get.GetLocalObservationsOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.save.SaveLocalObservationOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.save.SaveLocalObservationOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.get.GetLocalUserOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.get.GetLocalUserOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.save.SaveLocalUserOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.save.SaveLocalUserOperationModel;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.worker.LoginWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.worker.LoginWorkerDelegate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the Robolectric tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Each test gets a new application: the database singleton must open that test's file. */
    public static void resetDatabase() throws Exception {
        // Reads the private static INSTANCE by reflection, so renaming that field makes this fail
        // with NoSuchFieldException.
        Field instance = E2PFamilyDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        E2PFamilyDatabase database = (E2PFamilyDatabase) instance.get(null);
        // Closed before it is dropped, so the previous test's connection to its file is released.
        // It is null when no test has opened it yet.
        if (database != null) database.close();
        // Cleared so the closed instance is not handed out again in this test.
        instance.set(null, null);
    }

    /**
     * The app's singletons outlive a test's application (the app has one for its whole life): the
     * database, the preferences' context, the registered observers and FileProvider's folders are
     * pointed at this test's.
     */
    public static void resetApp() throws Exception {
        resetDatabase();
        Field context = SharedPreferencesManager.class.getDeclaredField("mContext");
        context.setAccessible(true);
        // Points the preferences at this test's application; otherwise they would still use the
        // previous test's, which may already be gone.
        context.set(SharedPreferencesManager.getInstance(), new WeakReference<Context>(RuntimeEnvironment.getApplication()));
        // Observers left by earlier tests' screens are dropped so they are not notified in this
        // test.
        Field observers = ObserverManager.class.getDeclaredField("observers");
        observers.setAccessible(true);
        ((List<?>) observers.get(ObserverManager.getInstance())).clear();
        // FileProvider keeps its folders from the first test's files directory.
        Field fileProviderRoots = FileProvider.class.getDeclaredField("sCache");
        // sCache is static, read with get(null). Clearing it makes the next uri come from this
        // test's files directory.
        fileProviderRoots.setAccessible(true);
        ((Map<?, ?>) fileProviderRoots.get(null)).clear();
    }

    /**
     * Collects one LoginWorker step. The latch starts at 1, so the first answer releases the
     * waiter and later answers only set fields.
     */
    public static final class LoginResult implements LoginWorkerDelegate {
        final CountDownLatch done = new CountDownLatch(1);
        public String baseUrl;
        public User user;
        public String error;
        public boolean baseUrlFailed;
        public boolean loginFailed;

        @Override public void successDidFetchBaseUrl(String baseUrl) { this.baseUrl = baseUrl; done.countDown(); }
        /**
         * The message is not kept; baseUrl stays null, and that is what login checks.
         */
        @Override public void errorDidFetchBaseUrl(String errorMessage) { baseUrlFailed = true; done.countDown(); }
        @Override public void successDidLoginUser(User user) { this.user = user; done.countDown(); }
        @Override public void errorDidLoginUser(String errorMessage) { loginFailed = true; error = errorMessage; done.countDown(); }
        @Override public void successDidFetchUsername(String username) { }
        @Override public void successDidFetchShowLoginDisclaimer(Boolean shouldShow) { }
        @Override public void successDidSaveUsername() { }
        @Override public void successDidRemoveUsername() { }
        @Override public void successDidSaveRememberMe() { }
        @Override public void successDidSaveLocalUser(User user) { }
        @Override public void errorDidSaveLocalUser() { }
        @Override public void successDidSaveLoginDate() { }
        @Override public void successDidSaveUploadConfirmationSetting() { }
        @Override public void successDidSaveDontShowLoginDisclaimerAgain() { }
    }

    /** Logs in as the login screen does: the base URL for the server id first, then the user. */
    public static LoginResult login(String serverId, String username, String password) throws Exception {
        // There is one result per step, because each latch opens only once.
        LoginResult urlResult = new LoginResult();
        LoginWorker worker = new LoginWorker(urlResult);
        worker.fetchBaseUrl(serverId);
        await(urlResult.done);
        // When the base URL fails, the result comes back with baseUrlFailed set and user null, and
        // no login is tried.
        if (urlResult.baseUrl == null) return urlResult;

        LoginResult loginResult = new LoginResult();
        // Copied so the caller also sees the base URL on the login result.
        loginResult.baseUrl = urlResult.baseUrl;
        new LoginWorker(loginResult).loginUser(username, password, urlResult.baseUrl);
        await(loginResult.done);
        return loginResult;
    }

    /**
     * The state a login through the login screen leaves: the stand-in's parent in the database and
     * in CurrentUser, with the username and a login date of now stored.
     */
    public static User logInAsParent() throws Exception {
        // Expects the login to succeed. A failed login leaves user null, and the next lines throw
        // NullPointerException.
        User user = login("E2P123", "jane.parent", "family123").user;
        saveUser(user);
        SharedPreferencesManager.getInstance().saveCurrentLocalUsername(user.username);
        SharedPreferencesManager.getInstance().saveCurrentUserLoginDate(new Date());
        CurrentUser.getInstance().setUser(user);
        return user;
    }

    /** Two photos and a video on disk, about both of the user's pupils. */
    public static Observation observationWithMedia(User user) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Observation observation = new Observation();
        observation.username = user.username;
        observation.comment = "Uploading from the park";
        for (Pupil pupil : user.pupils) {
            // These are copies, not the user's pupil objects, so setting localObservationId leaves
            // the user's pupils unchanged.
            Pupil chosen = new Pupil(pupil.localId, pupil.id);
            chosen.username = user.username;
            chosen.forename = pupil.forename;
            chosen.gender = pupil.gender;
            chosen.amazonS3FolderId = pupil.amazonS3FolderId;
            // Pupils, images and the video all carry the observation's localId, which ties them to
            // it when stored.
            chosen.localObservationId = observation.localId;
            observation.pupils.add(chosen);
        }
        for (int i = 0; i < 2; i++) {
            ImageMedia image = new ImageMedia("image-" + i + "-" + observation.localId, observation.localId);
            // The photos are 3000 and 3001 bytes, so their lengths and contents differ. uriString
            // is a plain file path, not a content uri.
            image.uriString = write(new File(context.getFilesDir(), "photo" + i + ".jpg"), 3000 + i).getAbsolutePath();
            observation.images.add(image);
        }
        VideoMedia video = new VideoMedia("video-" + observation.localId, observation.localId);
        // The file is 20000 bytes; size is set by hand and is not read from the file.
        video.uriString = write(new File(context.getFilesDir(), "clip.mp4"), 20000).getAbsolutePath();
        video.size = 20.0;
        observation.videos.add(video);
        return observation;
    }

    private static File write(File file, int size) throws Exception {
        byte[] bytes = new byte[size];
        // The bytes depend on size, so files of different sizes also differ in content. (byte)
        // keeps the low 8 bits: i = 1 and size = 3000 give 3031, which is 215 after mod 256, or
        // -41 as a signed byte.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31 + size);
        // Overwrites any file of that name, so repeated calls leave only the last content.
        try (FileOutputStream output = new FileOutputStream(file)) {
            output.write(bytes);
        }
        return file;
    }

    /** Stores the user as a login does, through the app's operation. */
    public static void saveUser(User user) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        new SaveLocalUserOperation(new SaveLocalUserOperationModel.Request(user), new DatabaseOperationListener<SaveLocalUserOperationModel.Response>() {
            @Override
            public void onSuccess(SaveLocalUserOperationModel.Response response) {
                done.countDown();
            }

            // A failure never releases the latch, so a failed save shows as await's "timed out"
            // after 20 seconds.
            @Override
            public void onFailure(DatabaseError error) {
            }
        }).run();
        await(done);
    }

    /** Stores an observation as the app saves a new one, through its operation. */
    public static void saveObservation(Observation observation) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        new SaveLocalObservationOperation(new SaveLocalObservationOperationModel.Request(observation), new DatabaseOperationListener<SaveLocalObservationOperationModel.Response>() {
            @Override
            public void onSuccess(SaveLocalObservationOperationModel.Response response) {
                done.countDown();
            }

            // As in saveUser, a failure ends in the await timing out.
            @Override
            public void onFailure(DatabaseError error) {
            }
        }).run();
        await(done);
    }

    /** The user's stored observations, as the outbox reads them. */
    public static ArrayList<Observation> localObservations(String username) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // Hands the list from the callback's thread to this one.
        final AtomicReference<ArrayList<Observation>> observations = new AtomicReference<>();
        new GetLocalObservationsOperation(new GetLocalObservationsOperationModel.Request(username), new DatabaseOperationListener<GetLocalObservationsOperationModel.Response>() {
            @Override
            public void onSuccess(GetLocalObservationsOperationModel.Response response) {
                observations.set(response.observations);
                done.countDown();
            }

            // A failure ends in the await timing out, not in a null list.
            @Override
            public void onFailure(DatabaseError error) {
            }
        }).run();
        await(done);
        return observations.get();
    }

    /** The stored user with its pupils, or null, through the app's operation. */
    public static User readUser(String username) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<User> user = new AtomicReference<>();
        new GetLocalUserOperation(new GetLocalUserOperationModel.Request(username), new DatabaseOperationListener<GetLocalUserOperationModel.Response>() {
            @Override
            public void onSuccess(GetLocalUserOperationModel.Response response) {
                user.set(response.user);
                done.countDown();
            }

            @Override
            public void onFailure(DatabaseError error) {
                // Unlike the other steps, a failure also releases the latch, so an unknown user
                // returns null instead of timing out.
                done.countDown();
            }
        }).run();
        await(done);
        return user.get();
    }

    /** Sets the device's active network (null: offline) and returns the one it replaces. */
    public static NetworkInfo setActiveNetwork(NetworkInfo networkInfo) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read before the change so the caller can put it back afterwards.
        NetworkInfo previous = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(networkInfo);
        return previous;
    }

    /** Runs the main looper (the test's own thread) until the condition holds. */
    public static void awaitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The limit is 30 seconds; the assertion message names what was awaited.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            // Callbacks posted to the main looper run only here, because it is the test's own
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
            // The short pause gives background threads time to progress before the next check.
            Thread.sleep(10);
        }
        // One more idle after the condition holds runs anything posted along with the change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(CountDownLatch latch) throws InterruptedException {
        // Blocks without running the main looper, so use it only for callbacks that do not go
        // through it; for those that do, use awaitLooping.
        assertTrue("timed out", latch.await(20, TimeUnit.SECONDS));
    }

    /** Waits while running what other threads post to the main looper (the test's own thread). */
    public static void awaitLooping(CountDownLatch latch) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (latch.getCount() > 0) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            // Waits at most 10 ms before idling again; the loop ends once the count reaches 0.
            latch.await(10, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in servers, started once for the test JVM, back at their data file's state. */
    public static StandInServer server() {
        // reset() runs on every call, so each test starts from the data file's state whatever
        // earlier tests changed.
        StandInServer server = StandInServer.start();
        server.reset();
        return server;
    }

    /**
     * Opens the screen that the given one started, as Android does: the screen left is paused, the
     * new one comes up, then the one left is stopped (and destroyed when it finished itself or the
     * new one clears the task).
     */
    public static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type) {
        // Takes the intent off the queue, so a second open from the same screen sees the next one.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        // Fails when the screen started something else. When nothing was started, intent is null
        // and this throws NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // This is Android's order: the old screen pauses before the new one is created, and stops
        // only after the new one is set up.
        from.pause();
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        // With FLAG_ACTIVITY_CLEAR_TASK the old screen is destroyed even if it did not finish
        // itself.
        stop(from, (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return next;
    }

    /** Stops a paused screen: it goes when it finished itself or is to go, else its state is saved. */
    private static void stop(ActivityController<?> screen, boolean goes) {
        screen.stop();
        // Only a screen that stays gets its state saved, as on a device; destroyed ones are not
        // saved.
        if (goes || screen.get().isFinishing()) screen.destroy();
        else screen.saveInstanceState(new Bundle());
    }

    /** The user leaves the screen for another app (camera, photo library): it is paused and stopped. */
    public static void leave(ActivityController<?> screen) {
        screen.pause();
        stop(screen, false);
    }

    /** Back on a stopped screen: it restarts, gets the result of the screen it started, and resumes. */
    public static void returnTo(ActivityController<?> screen, Intent request, int resultCode, Intent result) {
        // The result arrives after the restart and before the resume, which is when Android
        // delivers it.
        screen.restart();
        // A null request means the screen is only returned to, with no result; backTo uses it this
        // way.
        if (request != null) shadowOf(screen.get()).receiveResult(request, resultCode, result);
        screen.resume();
    }

    /**
     * The screen `from` started is `to`, a single-task screen that runs below it: `from` is paused,
     * `to` gets the intent and comes back, and the screens above it, stopped ones and `from`, go.
     */
    public static void backTo(ActivityController<?> to, ActivityController<?> from, ActivityController<?>... stoppedAbove) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(to.get().getClass().getName(), intent.getComponent().getClassName());
        from.pause();
        // The existing single-task screen gets the intent; no new screen is built.
        to.newIntent(intent);
        returnTo(to, null, 0, null);
        // from always goes, since the screens above `to` are cleared.
        stop(from, true);
        // These were already stopped, so they are only destroyed.
        for (ActivityController<?> screen : stoppedAbove) screen.destroy();
    }

    /** A camera app that takes photos and videos, found by resolveActivity. */
    public static void installCamera() {
        installCamera(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE);
    }

    /** A camera app that answers only the given capture actions. */
    public static void installCamera(String... actions) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.CaptureActivity");
        // Adds the activity only when missing, so installing twice in one test keeps one camera
        // activity.
        packageManager.addActivityIfNotPresent(camera);
        for (String action : actions) {
            IntentFilter filter = new IntentFilter(action);
            // resolveActivity matches implicit intents only against filters with CATEGORY_DEFAULT.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packageManager.addIntentFilterForActivity(camera, filter);
        }
    }

    /**
     * Plays the camera: the screen is left for it, it writes the bytes into the EXTRA_OUTPUT uri and
     * returns RESULT_OK without data.
     */
    public static Uri answerCamera(ActivityController<?> screen, int size) throws Exception {
        Activity activity = screen.get();
        // The capture intent carries EXTRA_OUTPUT, the uri the screen chose.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Taken off the started activities too, where the same intent stands.
        shadowOf(activity).getNextStartedActivity();
        leave(screen);
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Opened through the screen's content resolver, so the uri reaches the file behind it.
        try (OutputStream stream = activity.getContentResolver().openOutputStream(output, "w")) {
            stream.write(new byte[size]);
        }
        // RESULT_OK comes with null data, so the screen has only the uri it gave to find the
        // capture.
        returnTo(screen, intent, Activity.RESULT_OK, null);
        return output;
    }

    /** Taps an item of the latest alert's list. */
    public static void chooseItem(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The view is null; position is passed as both position and id.
        list.performItemClick(null, position, position);
        // Runs what the click posted, such as the dialog's listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many fragments the activity holds in the container. */
    public static int fragmentsIn(FragmentActivity activity, int containerId) {
        int count = 0;
        // Counted by container id, so fragments in other containers are left out.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) if (fragment.getId() == containerId) count++;
        return count;
    }

    /** A content provider for the authority listing the files (path and size), as the media store does. */
    public static void mediaProvider(String authority, File... files) {
        // Every query for the authority, whatever the uri, reaches this provider.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Each query returns all files, ignoring uri, projection, selection and order; the
                // only columns are DATA and SIZE.
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE});
                for (File file : files) cursor.addRow(new Object[]{file.getAbsolutePath(), file.length()});
                return cursor;
            }
            // It is read-only: insert gives null, and delete and update change nothing.
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }

    /** Image files on the device, for the media store. */
    public static File[] photos(int count) throws Exception {
        File[] photos = new File[count];
        // The files are named library0.jpg and up, with 1000 + i bytes each, so they never
        // overwrite the files from observationWithMedia.
        for (int i = 0; i < count; i++) photos[i] = write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "library" + i + ".jpg"), 1000 + i);
        return photos;
    }

    /** The select-pupils screen's pupil rows, once both of the parent's pupils show. */
    public static List<View> pupilRows(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerViewId);
        List<View> rows = new ArrayList<>();
        awaitUntil("the pupils", () -> {
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only children holding a nameTextView count as pupil rows.
                if (list.getChildAt(i).findViewById(R.id.nameTextView) != null) rows.add(list.getChildAt(i));
            }
            // Exactly two; any other number keeps waiting until the time limit.
            return rows.size() == 2;
        });
        return rows;
    }

    /** Runs the main looper until the user has that many stored observations, and returns them. */
    public static List<Observation> awaitObservations(String username, int count) throws Exception {
        List<Observation> saved = new ArrayList<>();
        awaitUntil(count + " saved observations", () -> {
            saved.clear();
            // BooleanSupplier cannot throw checked exceptions, so they are rethrown as
            // AssertionError and fail the test.
            try { saved.addAll(localObservations(username)); } catch (Exception e) { throw new AssertionError(e); }
            // It must be exactly count: more saved observations also keep waiting until the limit.
            return saved.size() == count;
        });
        return saved;
    }
}
