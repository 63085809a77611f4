/*
 * Converts video preview scene responses into view models and sends them to a display object that
 * it holds through a weak reference. Each public present method forwards to a private display
 * method. That method calls the displayer only while it is still reachable, so results that arrive
 * after the view is gone are dropped without error. Alert titles come from string resources
 * through the ContextManager singleton. Intents, the thumbnail bitmap and the video URI string are
 * wrapped without change.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.presenter;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.IntentUri;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.activity.VideoMediaPreviewDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels;

import java.lang.ref.WeakReference;

public class VideoMediaPreviewPresenter implements VideoMediaPreviewPresentationLogic
{
	/**
	 * Held weakly so the presenter does not keep the view alive. It is set once in the
	 * constructor, and every display method checks it before use.
	 */
	private WeakReference<VideoMediaPreviewDisplayLogic> mDisplayer;

	public VideoMediaPreviewPresenter(VideoMediaPreviewDisplayLogic displayer)
	{
		mDisplayer = new WeakReference<>(displayer);
	}

	@Override
	public void presentTakeVideoCameraLibraryAlert() {
		// The full choice alert carries three titles: take video, video library and cancel.
		VideoMediaPreviewModels.PresentTakeVideoCameraLibraryAlert.ViewModel viewModel = new VideoMediaPreviewModels.PresentTakeVideoCameraLibraryAlert.ViewModel();
		viewModel.takeVideoTitle = ContextManager.getInstance().getString(R.string.VideoMediaPreviewScene_take_video_title);
		viewModel.videoLibraryTitle = ContextManager.getInstance().getString(R.string.VideoMediaPreviewScene_video_library_title);
		viewModel.cancelTitle = ContextManager.getInstance().getString(R.string.VideoMediaPreviewScene_cancel_title);

		displayTakeVideoCameraLibraryAlert(viewModel);
	}

	@Override
	public void presentTakeVideoLibraryAlert() {
		// Only the library and cancel titles are filled here, so this alert has no take-video
		// choice.
		VideoMediaPreviewModels.PresentTakeVideoCameraAlert.ViewModel viewModel = new VideoMediaPreviewModels.PresentTakeVideoCameraAlert.ViewModel();
		viewModel.videoLibraryTitle = ContextManager.getInstance().getString(R.string.VideoMediaPreviewScene_video_library_title);
		viewModel.cancelTitle = ContextManager.getInstance().getString(R.string.VideoMediaPreviewScene_cancel_title);

		displayTakeVideoLibraryAlert(viewModel);
	}

	@Override
	public void presentVideoCameraIntent(VideoMediaPreviewModels.PresentIntentUri.Response response) {
		// The camera response carries an IntentUri pair, while the library response below carries
		// a plain Intent. Each gets its own view model type.
		displayVideoCameraIntent(response.intentUri);
	}

	@Override
	public void presentVideoLibraryIntent(VideoMediaPreviewModels.PresentIntent.Response response) {
		displayVideoLibraryIntent(response.intent);
	}

	@Override
	public void presentWillGenerateThumbnail() {
		displayWillGenerateThumbnail();
	}

	@Override
	public void presentDidGenerateThumbnail() {
		displayDidGenerateThumbnail();
	}

	@Override
	public void presentThumbnail(VideoMediaPreviewModels.ThumbnailGeneration.Response response) {
		displayThumbnail(response.bitmap);
	}

	@Override
	public void presentDeleteVideo() {
		displayDeleteVideo();
	}

	@Override
	public void presentVideo(VideoMediaPreviewModels.PresentVideo.Response response) {
		// The video reaches the view as a URI string only, wrapped in a PresentVideo view model by
		// displayVideo.
		displayVideo(response.uriString);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	private void displayTakeVideoCameraLibraryAlert(VideoMediaPreviewModels.PresentTakeVideoCameraLibraryAlert.ViewModel viewModel)
	{
		// If the displayer has been collected, the alert is silently skipped and the caller gets
		// no error. The same check guards every display method below.
		if (mDisplayer != null && mDisplayer.get() != null)
		{
			mDisplayer.get().displayTakeVideoCameraLibraryAlert(viewModel);
		}
	}

	private void displayTakeVideoLibraryAlert(VideoMediaPreviewModels.PresentTakeVideoCameraAlert.ViewModel viewModel)
	{
		if (mDisplayer != null && mDisplayer.get() != null)
		{
			mDisplayer.get().displayTakeVideoLibraryAlert(viewModel);
		}
	}

	private void displayVideoCameraIntent(IntentUri intentUri)
	{
		if (mDisplayer != null && mDisplayer.get() != null)
		{
			// The view model is built inside the check, so nothing is allocated when the view is
			// gone.
			VideoMediaPreviewModels.PresentIntentUri.ViewModel viewModel = new VideoMediaPreviewModels.PresentIntentUri.ViewModel(intentUri);
			mDisplayer.get().displayVideoCameraIntent(viewModel);
		}
	}

	private void displayVideoLibraryIntent(Intent intent)
	{
		if (mDisplayer != null && mDisplayer.get() != null)
		{
			VideoMediaPreviewModels.PresentIntent.ViewModel viewModel = new VideoMediaPreviewModels.PresentIntent.ViewModel(intent);
			mDisplayer.get().displayVideoLibraryIntent(viewModel);
		}
	}

	private void displayWillGenerateThumbnail() {
		if (mDisplayer != null && mDisplayer.get() != null)
		{
			mDisplayer.get().displayWillGenerateThumbnail();
		}
	}

	private void displayDidGenerateThumbnail() {
		if (mDisplayer != null && mDisplayer.get() != null)
		{
			mDisplayer.get().displayDidGenerateThumbnail();
		}
	}

	private void displayThumbnail(Bitmap bitmap) {
		if (mDisplayer != null && mDisplayer.get() != null)
		{
			// The bitmap reference is placed into the view model as is, and a null bitmap is
			// passed through unchanged.
			VideoMediaPreviewModels.ThumbnailGeneration.ViewModel viewModel = new VideoMediaPreviewModels.ThumbnailGeneration.ViewModel(bitmap);
			mDisplayer.get().displayThumbnail(viewModel);
		}
	}

	private void displayDeleteVideo() {
		if (mDisplayer != null && mDisplayer.get() != null)
		{
			mDisplayer.get().displayDeleteVideo();
		}
	}

	private void displayVideo(String uriString)
	{
		if (mDisplayer != null && mDisplayer.get() != null)
		{
			// The URI string is not parsed or validated here. The displayer receives exactly what
			// the response held.
			VideoMediaPreviewModels.PresentVideo.ViewModel viewModel = new VideoMediaPreviewModels.PresentVideo.ViewModel(uriString);
			mDisplayer.get().displayVideo(viewModel);
		}
	}
}
