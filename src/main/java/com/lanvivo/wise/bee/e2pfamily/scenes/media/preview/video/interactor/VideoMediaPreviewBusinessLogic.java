/*
 * Declares the requests a video preview scene can make of its business logic: choosing between
 * camera and library, asking for camera or storage permission, opening the capture or picker
 * screen, building a thumbnail, and deleting, showing or saving the video.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels;

public interface VideoMediaPreviewBusinessLogic {
    void shouldFetchVideo();
    void shouldSelectVideoMedia();
    void shouldRequestCameraPermissionsForTakingVideo(VideoMediaPreviewModels.RequestPermission.Request request);
    void shouldRequestVideoLibraryPermission(VideoMediaPreviewModels.RequestPermission.Request request);
    void shouldPresentVideoCameraActivity();
    void shouldPresentVideoLibraryActivity();
    void shouldGenerateThumbnail(VideoMediaPreviewModels.ThumbnailGeneration.Request request);
    void shouldSaveTakenVideoMedia();
    void shouldDeleteVideo();
    void shouldPresentVideo();
    void shouldSaveVideoToLibrary(VideoMediaPreviewModels.SaveVideoToLibrary.Request request);
}
