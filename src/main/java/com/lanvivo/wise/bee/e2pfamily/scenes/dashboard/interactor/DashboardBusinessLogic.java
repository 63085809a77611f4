/*
 * Declares the requests a dashboard screen can send to its business logic: asking for camera or
 * storage permission, opening the camera or the video picker, choosing which capture alert to
 * show, saving picked or captured media, and logging out. The interactor in this document
 * implements it and turns each call into worker and presenter calls.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.models.DashboardModels;

public interface DashboardBusinessLogic {
    void shouldRequestCameraPermissionsForTakingPhoto(DashboardModels.RequestPermission.Request request);
    void shouldRequestCameraPermissionsForTakingVideo(DashboardModels.RequestPermission.Request request);
    void shouldRequestVideoLibraryPermission(DashboardModels.RequestPermission.Request request);
    void shouldPresentVideoLibraryActivity();
    void shouldPresentPhotoCameraActivity();
    void shouldPresentVideoCameraActivity();
    void shouldPresentTakePhotoAlert();
    void shouldPresentTakeVideoAlert();
    void shouldSaveImageMedia();
    void shouldSaveImagesMedia(DashboardModels.ImagesMedia.Request request);
    void shouldSaveVideoMedia(DashboardModels.VideoMedia.Request request);
    void shouldSaveTakenVideoMedia();
    void shouldSaveImageToPhotoLibrary();
    void shouldSaveVideoToLibrary(DashboardModels.SaveVideoToLibrary.Request request);
    void shouldLogoutUser();
}
