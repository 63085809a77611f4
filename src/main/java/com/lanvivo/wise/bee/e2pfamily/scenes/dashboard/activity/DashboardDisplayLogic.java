/*
 * Lists the calls the dashboard's view accepts. They cover navigating to the login and media
 * preview scenes, launching camera and video library intents carried by view models, and showing
 * photo or video source alerts. DashboardFragment implements it and passes itself to
 * DashboardPresenter.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.activity;

import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.models.DashboardModels;

public interface DashboardDisplayLogic {
    void displayLoginScene();
    /**
     * Both camera launches take the same view model type, so the method called is what tells a
     * photo launch from a video launch.
     */
    void displayPhotoCameraIntent(DashboardModels.PresentIntentUri.ViewModel viewModel);
    void displayVideoCameraIntent(DashboardModels.PresentIntentUri.ViewModel viewModel);
    void displayTakePhotoCameraLibraryAlert(DashboardModels.PresentTakePhotoCameraLibraryAlert.ViewModel viewModel);
    void displayTakePhotoLibraryAlert(DashboardModels.PresentTakePhotoCameraAlert.ViewModel viewModel);
    void displayTakeVideoCameraLibraryAlert(DashboardModels.PresentTakeVideoCameraLibraryAlert.ViewModel viewModel);
    void displayTakeVideoLibraryAlert(DashboardModels.PresentTakeVideoCameraAlert.ViewModel viewModel);
    void displayImageMediaPreviewScene();
    void displayVideoMediaPreviewScene();
    void displayVideoLibraryIntent(DashboardModels.PresentIntent.ViewModel viewModel);
}
