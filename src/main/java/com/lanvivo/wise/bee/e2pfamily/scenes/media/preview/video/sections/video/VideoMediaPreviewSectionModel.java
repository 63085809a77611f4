/*
 * Holds the list of displayed videos for the preview section and applies each thumbnail or loading
 * update to every entry in the list.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.video;

import android.graphics.Bitmap;

import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels;

import java.util.ArrayList;
import java.util.Collections;

public class VideoMediaPreviewSectionModel
{
	public ArrayList<VideoMediaPreviewModels.DisplayedVideo> displayedVideos;

	public VideoMediaPreviewSectionModel()
	{
		// Starts with one blank entry, so the section shows one row. Copying the singleton list
		// into an ArrayList makes the list growable.
		displayedVideos = new ArrayList<>(Collections.singletonList(new VideoMediaPreviewModels.DisplayedVideo()));
	}

	public int getItemsCount()
	{
		return displayedVideos.size();
	}

	public VideoMediaPreviewModels.DisplayedVideo getItem(int position)
	{
		// A position outside the list throws IndexOutOfBoundsException.
		return displayedVideos.get(position);
	}

	public void updateVideoThumbnail(Bitmap thumbnail)
	{
		for (VideoMediaPreviewModels.DisplayedVideo displayedVideo : displayedVideos)
		{
			displayedVideo.setThumbnail(thumbnail);
		}
	}

	public void updateVideoLoading(boolean isLoading)
	{
		for (VideoMediaPreviewModels.DisplayedVideo displayedVideo : displayedVideos)
		{
			displayedVideo.setLoading(isLoading);
		}
	}
}
