/*
 * Lists the display calls the video preview screen answers to: thumbnail generation progress and
 * result, the take-video alerts, opening the library or camera intents, showing a video, and
 * deleting it. Calls that carry data take view-models from VideoMediaPreviewModels.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.activity;

import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels;

public interface VideoMediaPreviewDisplayLogic {
    void displayThumbnail(VideoMediaPreviewModels.ThumbnailGeneration.ViewModel viewModel);
    void displayWillGenerateThumbnail();
    void displayDidGenerateThumbnail();
    void displayTakeVideoLibraryAlert(VideoMediaPreviewModels.PresentTakeVideoCameraAlert.ViewModel viewModel);
    void displayTakeVideoCameraLibraryAlert(VideoMediaPreviewModels.PresentTakeVideoCameraLibraryAlert.ViewModel viewModel);
    void displayDeleteVideo();
    void displayVideoLibraryIntent(VideoMediaPreviewModels.PresentIntent.ViewModel viewModel);
    void displayVideoCameraIntent(VideoMediaPreviewModels.PresentIntentUri.ViewModel viewModel);
    void displayVideo(VideoMediaPreviewModels.PresentVideo.ViewModel viewModel);


}
