/*
 * Converts dashboard requests into view models and hands them to a DashboardDisplayLogic that is
 * held only weakly. Intent responses are rewrapped as ViewModel objects, and scene requests are
 * forwarded unchanged. Alert requests build a ViewModel whose button titles come from string
 * resources read through the ContextManager singleton, so that singleton must be ready before any
 * alert method runs. Every public method funnels into a private display helper, and each helper
 * silently drops the call once the display has been garbage collected.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.presenter;

import android.content.Intent;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.IntentUri;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.activity.DashboardDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.models.DashboardModels;

import java.lang.ref.WeakReference;

public class DashboardPresenter implements DashboardPresentationLogic {

    /**
     * Wrapping the display in a WeakReference keeps this presenter from holding the display alive
     * after it is gone.
     */
    public DashboardPresenter(DashboardDisplayLogic activityDisplayLogic) {
        this.mDisplayer = new WeakReference<>(activityDisplayLogic);
    }

    /**
     * The referent becomes null once the display is collected, and the helpers treat that as
     * nothing to show.
     */
    private WeakReference<DashboardDisplayLogic> mDisplayer;

    @Override
    public void presentLoginScene() {
        displayLoginScene();
    }

    @Override
    public void presentPhotoCameraIntent(DashboardModels.PresentIntentUri.Response response) {
        // Only the IntentUri is taken from the response; the helper wraps it in a new ViewModel
        // for the display.
        displayPhotoCameraIntent(response.intentUri);
    }

    @Override
    public void presentVideoCameraIntent(DashboardModels.PresentIntentUri.Response response) {
        displayVideoCameraIntent(response.intentUri);
    }

    @Override
    public void presentTakePhotoCameraLibraryAlert() {
        // The three titles fill a camera-or-library choice: take photo, photo library and cancel.
        DashboardModels.PresentTakePhotoCameraLibraryAlert.ViewModel viewModel =
                new DashboardModels.PresentTakePhotoCameraLibraryAlert.ViewModel();
        viewModel.takePhotoTitle = ContextManager.getInstance().getString(R.string.DashboardScene_take_photo_title);
        viewModel.photoLibraryTitle = ContextManager.getInstance().getString(R.string.DashboardScene_photo_library_title);
        viewModel.cancelTitle = ContextManager.getInstance().getString(R.string.DashboardScene_cancel_title);
        displayTakePhotoCameraLibraryAlert(viewModel);
    }

    @Override
    public void presentTakePhotoLibraryAlert() {
        // This is the library-only variant: only photoLibraryTitle and cancelTitle are set, and
        // any other field keeps its default.
        DashboardModels.PresentTakePhotoCameraAlert.ViewModel viewModel =
                new DashboardModels.PresentTakePhotoCameraAlert.ViewModel();
        viewModel.photoLibraryTitle = ContextManager.getInstance().getString(R.string.DashboardScene_photo_library_title);
        viewModel.cancelTitle = ContextManager.getInstance().getString(R.string.DashboardScene_cancel_title);
        displayTakePhotoLibraryAlert(viewModel);
    }

    @Override
    public void presentTakeVideoCameraLibraryAlert() {
        // This is the video counterpart of the photo alert, with take-video, video library and
        // cancel titles all resolved from resources at call time.
        DashboardModels.PresentTakeVideoCameraLibraryAlert.ViewModel viewModel =
                new DashboardModels.PresentTakeVideoCameraLibraryAlert.ViewModel();
        viewModel.takeVideoTitle = ContextManager.getInstance().getString(R.string.DashboardScene_take_video_title);
        viewModel.videoLibraryTitle = ContextManager.getInstance().getString(R.string.DashboardScene_video_library_title);
        viewModel.cancelTitle = ContextManager.getInstance().getString(R.string.DashboardScene_cancel_title);
        displayTakeVideoCameraLibraryAlert(viewModel);
    }

    @Override
    public void presentTakeVideoLibraryAlert() {
        // Only the library and cancel titles are set here, matching the photo library-only alert.
        DashboardModels.PresentTakeVideoCameraAlert.ViewModel viewModel =
                new DashboardModels.PresentTakeVideoCameraAlert.ViewModel();
        viewModel.videoLibraryTitle = ContextManager.getInstance().getString(R.string.DashboardScene_video_library_title);
        viewModel.cancelTitle = ContextManager.getInstance().getString(R.string.DashboardScene_cancel_title);
        displayTakeVideoLibraryAlert(viewModel);
    }

    @Override
    public void presentImageMediaPreviewScene() {
        displayImageMediaPreviewScene();
    }

    @Override
    public void presentVideoMediaPreviewScene() {
        displayVideoMediaPreviewScene();
    }

    @Override
    public void presentVideoLibraryIntent(DashboardModels.PresentIntent.Response response) {
        // The Intent from the response is passed on, and the helper rewraps it in a PresentIntent
        // ViewModel.
        displayVideoLibraryIntent(response.intent);
    }

    /**
     * Each display helper below uses the same guard: a null check on the field, then a check on
     * the referent. If either fails, the request is lost rather than queued.
     */
    private void displayLoginScene() {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayLoginScene();
        }
    }

    private void displayPhotoCameraIntent(IntentUri intentUri) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            // A fresh ViewModel is built on each call, so the display never receives the Response
            // object itself.
            this.mDisplayer.get().displayPhotoCameraIntent(new DashboardModels.PresentIntentUri.ViewModel(intentUri));
        }
    }

    private void displayVideoCameraIntent(IntentUri intentUri) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayVideoCameraIntent(new DashboardModels.PresentIntentUri.ViewModel(intentUri));
        }
    }

    private void displayTakePhotoCameraLibraryAlert(DashboardModels.PresentTakePhotoCameraLibraryAlert.ViewModel viewModel) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayTakePhotoCameraLibraryAlert(viewModel);
        }
    }

    private void displayTakePhotoLibraryAlert(DashboardModels.PresentTakePhotoCameraAlert.ViewModel viewModel) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayTakePhotoLibraryAlert(viewModel);
        }
    }

    private void displayTakeVideoCameraLibraryAlert(DashboardModels.PresentTakeVideoCameraLibraryAlert.ViewModel viewModel) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayTakeVideoCameraLibraryAlert(viewModel);
        }
    }

    private void displayTakeVideoLibraryAlert(DashboardModels.PresentTakeVideoCameraAlert.ViewModel viewModel) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayTakeVideoLibraryAlert(viewModel);
        }
    }

    private void displayImageMediaPreviewScene() {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayImageMediaPreviewScene();
        }
    }

    private void displayVideoMediaPreviewScene() {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayVideoMediaPreviewScene();
        }
    }

    private void displayVideoLibraryIntent(Intent intent) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            // Plain Intents follow the same pattern: the library intent reaches the display inside
            // a new ViewModel, or not at all.
            this.mDisplayer.get().displayVideoLibraryIntent(new DashboardModels.PresentIntent.ViewModel(intent));
        }
    }
}
