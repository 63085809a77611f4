/*
 * Carries out dashboard requests by checking permissions, building camera and picker intents, and
 * remembering where a capture will be written. It then hands media to the worker and asks the
 * presenter for the next scene or alert. A permission check either asks the passed fragment for
 * the permission or goes straight on to the camera or picker path. Building a camera intent stores
 * its output URI in photoUri or videoUri, and the later save calls read that field, so the capture
 * intent must be built before its result is saved. Every presenter call goes through a weak
 * reference and is dropped if the presenter is gone.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.interactor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.managers.file.FileManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.IntentUri;
import com.lanvivo.wise.bee.e2pfamily.models.observation.CurrentObservation;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.models.DashboardModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.presenter.DashboardPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.worker.DashboardWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.worker.DashboardWorkerDelegate;

import java.io.File;
import java.lang.ref.WeakReference;

public class DashboardInteractor implements
        DashboardBusinessLogic,
        DashboardDataStore,
        DashboardWorkerDelegate {
    //region Properties
    private WeakReference<DashboardPresentationLogic> mPresenter;
    /**
     * Content URI the last photo capture intent was told to write to. It is null before any intent
     * is built and after a failed build, and the image save methods read it.
     */
    private Uri photoUri;
    /**
     * Output URI of the last video capture intent, read by shouldSaveTakenVideoMedia when the
     * recording comes back.
     */
    private Uri videoUri;
    /**
     * Created in the constructor with this interactor as its delegate.
     */
    private DashboardWorker mWorker;
    //endregion

    //region Init Methods
    public DashboardInteractor(DashboardPresentationLogic presenter) {
        // Held weakly so the interactor does not keep the presenter alive; each present helper
        // checks it before use.
        mPresenter = new WeakReference<>(presenter);
        // The worker gets this interactor as its DashboardWorkerDelegate, so it can call back into
        // it.
        mWorker = new DashboardWorker(this);
    }
    //endregion

    //region DashboardBusinessLogic Interface Methods
    @Override
    public void shouldLogoutUser() {
        // The stored login date is cleared first, then the login scene is requested; if the
        // presenter is gone, only the clearing happens.
        mWorker.removeCurrentUserLoginDate();
        presentLoginScene();
    }

    @Override
    public void shouldPresentVideoLibraryActivity() {
        Intent intentVideo;
        // ACTION_OPEN_DOCUMENT exists only from KitKat on, so older devices fall back to
        // ACTION_GET_CONTENT; only the newer action gets the persistable grant flag, which lets
        // access to the picked document be kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intentVideo = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            intentVideo = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intentVideo.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }
        // Limits the picker to any video MIME type, and the read flag grants read access to the
        // URI that comes back.
        intentVideo.setType("video/*");
        intentVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        presentVideoLibraryIntent(intentVideo);
    }

    @Override
    public void shouldPresentPhotoCameraActivity() {
        presentPhotoCameraIfNeeded();
    }

    @Override
    public void shouldPresentVideoCameraActivity() {
        presentVideoCameraIfNeeded();
    }

    @Override
    public void shouldPresentTakePhotoAlert() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The alert depends only on whether any installed activity resolves the capture intent;
        // for example, a device with no camera app gets the library-only alert.
        if (takePictureIntent.resolveActivity(ContextManager.getInstance().getContext().getPackageManager()) == null) {
            // no activity can take a photo
            presentTakePhotoLibraryAlert();
        } else {
            // a camera activity is available
            presentTakePhotoCameraLibraryAlert();
        }
    }

    @Override
    public void shouldPresentTakeVideoAlert() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(ContextManager.getInstance().getContext().getPackageManager()) == null) {
            // no activity can record a video
            presentTakeVideoLibraryAlert();
        } else {
            // a camera activity is available
            presentTakeVideoCameraLibraryAlert();
        }
    }

    @Override
    public void shouldRequestCameraPermissionsForTakingPhoto(DashboardModels.RequestPermission.Request request) {
        // The fragment is held weakly; if it has been collected, there is nowhere to deliver the
        // permission result, so the request is dropped.
        if (request.getFragment() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(ContextManager.getInstance().getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in the fragment's permission callback with this requestCode; the
            // camera is not opened here on this branch.
            request.getFragment().requestPermissions(new String[]{Manifest.permission.CAMERA}, request.requestCode);
        } else {
            presentPhotoCameraIfNeeded();
        }
    }

    @Override
    public void shouldRequestCameraPermissionsForTakingVideo(DashboardModels.RequestPermission.Request request) {
        if (request.getFragment() == null) {
            return;
        }
        // Same camera permission check as for photos, but a granted permission leads to the video
        // capture path instead.
        if (ContextCompat.checkSelfPermission(ContextManager.getInstance().getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            request.getFragment().requestPermissions(new String[]{Manifest.permission.CAMERA}, request.requestCode);
        } else {
            presentVideoCameraIfNeeded();
        }
    }

    @Override
    public void shouldRequestVideoLibraryPermission(DashboardModels.RequestPermission.Request request) {
        if (request.getFragment() == null) {
            return;
        }
        // Reading a picked video needs storage read access; once it is granted, the picker intent
        // is built and presented at once.
        if (ContextCompat.checkSelfPermission(ContextManager.getInstance().getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            request.getFragment().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestCode);
        } else {
            shouldPresentVideoLibraryActivity();
        }
    }

    @Override
    public void shouldSaveVideoMedia(DashboardModels.VideoMedia.Request request) {
        // All three media save methods follow the same order: create the current observation, hand
        // the media to the worker, then request the preview scene.
        CurrentObservation.getInstance().create();
        mWorker.saveVideoUri(request.uriString);
        presentVideoMediaPreviewScene();
    }

    @Override
    public void shouldSaveTakenVideoMedia() {
        // The camera wrote to videoUri, set when its intent was built; its result may carry no
        // data.
        shouldSaveVideoMedia(new DashboardModels.VideoMedia.Request(videoUri.toString()));
    }

    @Override
    public void shouldSaveImageMedia() {
        CurrentObservation.getInstance().create();
        // photoUri is null when the last photo intent could not be built, and the worker then
        // receives null rather than a URI string.
        mWorker.saveImage(photoUri != null ? photoUri.toString() : null);
        presentImageMediaPreviewScene();
    }

    @Override
    public void shouldSaveImagesMedia(DashboardModels.ImagesMedia.Request request) {
        CurrentObservation.getInstance().create();
        // Several picked images go through the same observation creation and image preview as a
        // single camera photo.
        mWorker.saveImages(request.uriStrings);
        presentImageMediaPreviewScene();
    }

    @Override
    public void shouldSaveImageToPhotoLibrary() {
        // Nothing is saved when no photo capture intent was built successfully.
        if (photoUri != null) {
            mWorker.saveImageToPhotoLibrary(photoUri.toString());
        }
    }

    @Override
    public void shouldSaveVideoToLibrary(DashboardModels.SaveVideoToLibrary.Request request) {
        // The request's uriString is passed to the worker as given, without a null check.
        mWorker.saveVideoToLibrary(request.uriString);
    }
    //endregion

    //region Private Methods
    private void presentLoginScene() {
        // This covers both a missing reference and a presenter that has been garbage-collected.
        if (mPresenter == null || mPresenter.get() == null) {
            return;
        }
        mPresenter.get().presentLoginScene();
    }

    private void presentPhotoCameraIntent(IntentUri intentUri) {
        // A null IntentUri means the camera intent could not be built (no context, no camera app,
        // no file or no URI), so nothing is shown.
        if (intentUri == null) {
            return;
        }
        if (mPresenter == null || mPresenter.get() == null) {
            return;
        }
        mPresenter.get().presentPhotoCameraIntent(new DashboardModels.PresentIntentUri.Response(intentUri));
    }

    private void presentVideoCameraIntent(IntentUri intentUri) {
        if (intentUri == null) {
            return;
        }
        if (mPresenter == null || mPresenter.get() == null) {
            return;
        }
        mPresenter.get().presentVideoCameraIntent(new DashboardModels.PresentIntentUri.Response(intentUri));
    }

    private void presentTakePhotoCameraLibraryAlert() {
        if (mPresenter == null || mPresenter.get() == null) {
            return;
        }
        mPresenter.get().presentTakePhotoCameraLibraryAlert();
    }

    private void presentTakePhotoLibraryAlert() {
        if (mPresenter == null || mPresenter.get() == null) {
            return;
        }
        mPresenter.get().presentTakePhotoLibraryAlert();
    }

    private void presentTakeVideoCameraLibraryAlert() {
        if (mPresenter == null || mPresenter.get() == null) {
            return;
        }
        mPresenter.get().presentTakeVideoCameraLibraryAlert();
    }

    private void presentTakeVideoLibraryAlert() {
        if (mPresenter == null || mPresenter.get() == null) {
            return;
        }
        mPresenter.get().presentTakeVideoLibraryAlert();
    }

    private void presentImageMediaPreviewScene() {
        if (mPresenter == null || mPresenter.get() == null) {
            return;
        }
        mPresenter.get().presentImageMediaPreviewScene();
    }

    private void presentVideoMediaPreviewScene() {
        if (mPresenter == null || mPresenter.get() == null) {
            return;
        }
        mPresenter.get().presentVideoMediaPreviewScene();
    }

    private void presentVideoLibraryIntent(Intent intent) {
        if (mPresenter == null || mPresenter.get() == null) {
            return;
        }
        mPresenter.get().presentVideoLibraryIntent(new DashboardModels.PresentIntent.Response(intent));
    }

    private void presentPhotoCameraIfNeeded() {
        IntentUri intentUri = generatePhotoCameraIntent();
        // The URI is stored before presenting so the save methods can read it when the camera
        // returns; a failed build also clears any earlier URI.
        photoUri = intentUri != null ? intentUri.uri : null;
        presentPhotoCameraIntent(intentUri);
    }

    private void presentVideoCameraIfNeeded() {
        IntentUri intentUri = generateVideoCameraIntent();
        // Same as for photos: videoUri must be set before the camera runs, because
        // shouldSaveTakenVideoMedia reads it afterwards.
        videoUri = intentUri != null ? intentUri.uri : null;
        presentVideoCameraIntent(intentUri);
    }

    private IntentUri generatePhotoCameraIntent() {
        Context context = ContextManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        // Create the File where the photo should go
        File photoFile = FileManager.createImageFile(context);
        if (photoFile == null) {
            return null;
        }
        // FileProvider turns the app's file into a content URI that the camera app may write to;
        // the authority must match a declared provider, or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(context,
                "com.lanvivo.wise.bee.e2pfamily.provider",
                photoFile);
        if (photoURI == null) {
            return null;
        }
        // EXTRA_OUTPUT makes the camera write the full image to photoURI instead of returning only
        // a small bitmap in the result.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        return new IntentUri(takePictureIntent, photoURI);
    }

    private IntentUri generateVideoCameraIntent() {
        Context context = ContextManager.getInstance().getContext();
        if (context == null) {
            return null;
        }

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takeVideoIntent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        // Create the File where the video should go
        File videoFile = FileManager.createVideoFile(context);
        if (videoFile == null) {
            return null;
        }
        Uri videoURI = FileProvider.getUriForFile(context,
                "com.lanvivo.wise.bee.e2pfamily.provider",
                videoFile);
        if (videoURI == null) {
            return null;
        }
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);
        // EXTRA_DURATION_LIMIT is in seconds, so recording is capped at 300 seconds, which is five
        // minutes.
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 300);
        return new IntentUri(takeVideoIntent, videoURI);
    }
    //endregion
}
