/*
 * Drives the video preview scene by turning view requests into permission checks, camera or
 * library intents, thumbnail work and presenter calls. Data flows from a request to a
 * VideoMediaPreviewWorker, which reports back through the delegate methods. Results leave only
 * through the weakly held presenter. The one piece of shared state is videoUriString, the current
 * video's URI. It is set when a camera intent is built or a thumbnail is requested, and cleared on
 * delete. The camera flow depends on order: the capture intent must be built before
 * shouldSaveTakenVideoMedia runs, because that method reuses the stored URI.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.interactor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.managers.file.FileManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.IntentUri;
import com.lanvivo.wise.bee.e2pfamily.models.generic.VideoDetails;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels.PresentIntent;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels.PresentIntentUri;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels.PresentVideo;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels.RequestPermission;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels.SaveVideoToLibrary;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels.ThumbnailGeneration;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.presenter.VideoMediaPreviewPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.worker.VideoMediaPreviewWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.worker.VideoMediaPreviewWorkerDelegate;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoMediaPreviewInteractor implements VideoMediaPreviewBusinessLogic, VideoMediaPreviewDataStore, VideoMediaPreviewWorkerDelegate {
    /**
     * Held weakly so the interactor does not keep the presenter alive; every present helper checks
     * it and drops the call once the presenter has been collected.
     */
    private WeakReference<VideoMediaPreviewPresentationLogic> mPresenter;
    private VideoMediaPreviewWorker mWorker;
    /**
     * URI of the current video, or null when none is chosen, when the camera intent could not be
     * built, or after shouldDeleteVideo; shouldPresentVideo treats null as a reason to fall back
     * to media selection.
     */
    private String videoUriString;

    public VideoMediaPreviewInteractor(VideoMediaPreviewPresentationLogic presenter) {
        mPresenter = new WeakReference<>(presenter);
        // The worker gets this instance as its delegate, so its results come back through
        // successDidFetchVideoUri, successDidGetVideoDetails and errorDidGetVideoDetails.
        mWorker = new VideoMediaPreviewWorker(this);
    }

    @Override
    public void shouldFetchVideo() {
        // The result arrives in successDidFetchVideoUri, which starts thumbnail generation for the
        // fetched URI.
        mWorker.fetchVideoUri();
    }

    @Override
    public void shouldSelectVideoMedia() {
        // Whether a video camera app exists decides if the camera option is offered at all.
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(ContextManager.getInstance().getContext().getPackageManager()) == null) {
            presentTakeVideoLibraryAlert();
        } else {
            presentTakeVideoCameraLibraryAlert();
        }
    }

    @Override
    public void shouldRequestCameraPermissionsForTakingVideo(RequestPermission.Request request) {
        // The request holds the fragment weakly; if the fragment is gone there is nothing to ask
        // permission through, so the call does nothing.
        if (request.getFragment() == null) return;

        if (ContextCompat.checkSelfPermission(ContextManager.getInstance().getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Nothing is presented on this path; Android delivers the user's answer to the
            // fragment's onRequestPermissionsResult with the same requestCode.
            request.getFragment().requestPermissions(new String[]{ Manifest.permission.CAMERA}, request.requestCode);
        } else {
            // Permission is already held, so the capture intent is built and presented straight
            // away.
            presentVideoCameraIfNeeded();
        }
    }

    @Override
    public void shouldRequestVideoLibraryPermission(RequestPermission.Request request) {
        if (request.getFragment() == null) return;

        // Follows the same pattern as the camera request, but checks read access to external
        // storage, and success opens the picker instead of the camera.
        if (ContextCompat.checkSelfPermission(ContextManager.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            request.getFragment().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestCode);
        } else {
            shouldPresentVideoLibraryActivity();
        }
    }

    @Override
    public void shouldPresentVideoCameraActivity() {
        presentVideoCameraIfNeeded();
    }

    @Override
    public void shouldPresentVideoLibraryActivity() {
        final Intent pickVideoIntent;

        // On API 19 and later the document picker is used, and the persistable flag lets the app
        // keep access to the picked URI across restarts through takePersistableUriPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pickVideoIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pickVideoIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } else {
            pickVideoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        }

        // Both picker actions are limited to video MIME types and grant read access to the
        // returned URI.
        pickVideoIntent.setType("video/*");
        pickVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        presentVideoLibraryIntent(pickVideoIntent);
    }

    @Override
    public void shouldGenerateThumbnail(ThumbnailGeneration.Request request) {
        // Stored before the work starts, so shouldPresentVideo and shouldSaveTakenVideoMedia see
        // this video even if the details lookup fails.
        videoUriString = request.uriString;
        // Loading is announced before the worker call; both worker outcomes end with
        // presentDidGenerateThumbnail, which closes it.
        presentWillGenerateThumbnail();
        mWorker.getVideoDetailsFor(request.uriString);
    }

    @Override
    public void shouldSaveTakenVideoMedia() {
        // The camera wrote to videoUriString, set when its intent was built.
        shouldGenerateThumbnail(new ThumbnailGeneration.Request(videoUriString));
    }

    @Override
    public void shouldDeleteVideo() {
        // Cleared before the worker deletes, so a later shouldPresentVideo falls back to
        // selection.
        videoUriString = null;

        mWorker.deleteVideoUri();

        presentDeleteVideo();
    }

    @Override
    public void shouldPresentVideo() {
        String uriString = videoUriString;

        // With no current video, for example after a delete, this reopens the camera-or-library
        // choice instead of showing anything.
        if (uriString != null) {
            presentVideo(uriString);
        } else {
            shouldSelectVideoMedia();
        }
    }

    @Override
    public void shouldSaveVideoToLibrary(SaveVideoToLibrary.Request request) {
        mWorker.saveVideoToLibrary(request.uriString);
    }

    private void presentTakeVideoCameraLibraryAlert() {
        // Every present helper follows this guard: a null or collected presenter turns the call
        // into a no-op.
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentTakeVideoCameraLibraryAlert();
        }
    }

    private void presentTakeVideoLibraryAlert() {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentTakeVideoLibraryAlert();
        }
    }

    private void presentWillGenerateThumbnail() {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentWillGenerateThumbnail();
        }
    }

    private void presentDidGenerateThumbnail() {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentDidGenerateThumbnail();
        }
    }

    private void presentThumbnail(Bitmap bitmap) {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentThumbnail(new ThumbnailGeneration.Response(bitmap));
        }
    }

    private void presentDeleteVideo() {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentDeleteVideo();
        }
    }

    private void presentVideo(String uriString) {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentVideo(new PresentVideo.Response(uriString));
        }
    }

    private void presentVideoCameraIntent(IntentUri intentUri) {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentVideoCameraIntent(new PresentIntentUri.Response(intentUri));
        }
    }

    private void presentVideoLibraryIntent(Intent intent) {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentVideoLibraryIntent(new PresentIntent.Response(intent));
        }
    }

    private void presentVideoCameraIfNeeded() {
        IntentUri intentUri = generateVideoCameraIntent();

        // Recorded before presenting so shouldSaveTakenVideoMedia can find the file once recording
        // ends. It is null when any step of building the intent failed, and the presenter then
        // receives a response with a null IntentUri.
        videoUriString = intentUri != null ? intentUri.uri.toString() : null;

        presentVideoCameraIntent(intentUri);
    }

    /**
     * Delegate Methods
     */
    @Override
    public void successDidFetchVideoUri(String uriString) {
        // Reuses the thumbnail path, which also makes the fetched URI the current one.
        shouldGenerateThumbnail(new ThumbnailGeneration.Request(uriString));
    }

    /**
     * VideoMediaPreviewWorkerDelegate
     */
    @Override
    public void successDidGetVideoDetails(VideoDetails details) {
        // The details are handed back to the worker to keep; the thumbnail is then shown before
        // loading ends.
        mWorker.saveVideoDetails(details);
        presentThumbnail(details.thumbnail);
        presentDidGenerateThumbnail();
    }

    @Override
    public void errorDidGetVideoDetails() {
        // On failure no thumbnail is shown and only the loading state ends, while videoUriString
        // keeps the requested URI.
        presentDidGenerateThumbnail();
    }

    /**
     * Helpers
     */
    private IntentUri generateVideoCameraIntent() {
        final Context context = ContextManager.getInstance().getContext();

        // Each failed step returns null rather than throwing, and presentVideoCameraIfNeeded turns
        // that null into a null videoUriString.
        if (context == null) return null;

        final Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) == null) return null;

        final File videoFile = FileManager.createVideoFile(context);
        if (videoFile == null) return null;

        // The authority must match a FileProvider declared by the app, or getUriForFile throws
        // IllegalArgumentException; the content URI lets the camera app write into the app's
        // private file.
        Uri uri = FileProvider.getUriForFile(context, "com.lanvivo.wise.bee.e2pfamily.provider", videoFile);

        if (uri == null) return null;

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The duration limit is in seconds, so recording stops after 300 s, which is five minutes.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 300);

        return new IntentUri(intent, uri);
    }
}
