/*
 * Declares the calls through which the video preview scene hands results to its presenter: choice
 * alerts, camera and library intents, thumbnail generation, deletion and playback of the chosen
 * video.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels;

public interface VideoMediaPreviewPresentationLogic
{
	void presentTakeVideoCameraLibraryAlert();
	void presentTakeVideoLibraryAlert();
	void presentVideoCameraIntent(VideoMediaPreviewModels.PresentIntentUri.Response response);
	void presentVideoLibraryIntent(VideoMediaPreviewModels.PresentIntent.Response response);

	void presentWillGenerateThumbnail();
	void presentDidGenerateThumbnail();
	void presentThumbnail(VideoMediaPreviewModels.ThumbnailGeneration.Response response);

	void presentDeleteVideo();
	void presentVideo(VideoMediaPreviewModels.PresentVideo.Response response);
}
