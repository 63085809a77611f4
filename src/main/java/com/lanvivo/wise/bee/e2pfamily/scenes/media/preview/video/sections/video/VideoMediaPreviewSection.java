/*
 * Supplies a sectioned recycler adapter with video preview rows taken from a
 * VideoMediaPreviewSectionModel. The adapter and the delegate are held weakly. Binding copies each
 * item's thumbnail and loading flag onto its holder, and a tap on the video reports the item's
 * local id to the delegate while the delegate still exists.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.video;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.StatelessSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.view.holders.VideoMediaPreviewItemViewHolders;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.view.holders.VideoMediaPreviewItemViewTypes;

import java.lang.ref.WeakReference;

public class VideoMediaPreviewSection extends StatelessSection
{
	private WeakReference<SectionedRecyclerViewAdapter> mAdapterWeakReference;
	/**
	 * Public and shared with its creator. The row count and contents are read from it on every
	 * bind.
	 */
	public VideoMediaPreviewSectionModel mModel;
	private WeakReference<VideoMediaPreviewSectionDelegate> mDelegate;

	public VideoMediaPreviewSection(SectionedRecyclerViewAdapter adapter, VideoMediaPreviewSectionModel model, SectionParameters sectionParameters, VideoMediaPreviewSectionDelegate delegate) {
		super(sectionParameters);
		mAdapterWeakReference = new WeakReference<>(adapter);
		mModel = model;
		mDelegate = new WeakReference<>(delegate);
	}

	private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter()
	{
		return mAdapterWeakReference.get();
	}

	@Override
	public int getContentItemsTotal() {
		return mModel.getItemsCount();
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		// The item is fetched outside the try block, so a position past the model's list throws to
		// the adapter instead of being logged.
		VideoMediaPreviewModels.DisplayedVideo item = mModel.getItem(position);

		try
		{
			if (VideoMediaPreviewItemViewTypes.videoViewType.isInstanceOf(viewHolder))
			{
				onBindVideoItemViewHolder((VideoMediaPreviewItemViewHolders.VideoMediaPreviewItemViewHolder) viewHolder, item);
			}
			else
			{
				// A holder of any other type is logged and left unbound rather than crashing the
				// list.
				throw new Exception("Unrecognized ViewHolder");
			}
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "onBindItemViewHolder", e);
		}
	}

	private void onBindVideoItemViewHolder(VideoMediaPreviewItemViewHolders.VideoMediaPreviewItemViewHolder videoItemViewHolder, final VideoMediaPreviewModels.DisplayedVideo displayedVideo)
	{
		// The holder is handed to the item first, and then the item's current thumbnail and
		// loading flag are copied onto it.
		displayedVideo.setItemInterface(videoItemViewHolder);
		videoItemViewHolder.setThumbnail(displayedVideo.thumbnail);
		videoItemViewHolder.setIsLoading(displayedVideo.isLoading);
		videoItemViewHolder.setVideoOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// localId is read when the tap happens, not at bind time, so the delegate receives
				// the item's id as it stands at that moment.
				videoMediaPreviewSectionDidSelectVideo(displayedVideo.localId);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder getItemViewHolder(View view) {
		return null;
	}

	@Override
	public int getItemViewType(int position)
	{
		// When the adapter has been collected, the base class's view type is used instead of the
		// custom video key.
		if (sectionedRecyclerViewAdapter() == null)
		{
			return super.getItemViewType(position);
		}
		// Every row in this section reports the same custom video view type.
		return sectionedRecyclerViewAdapter().getCustomViewTypeKey(VideoMediaPreviewItemViewTypes.videoViewType);
	}

	private void videoMediaPreviewSectionDidSelectVideo(String localId)
	{
		if (mDelegate != null && mDelegate.get() != null)
		{
			mDelegate.get().videoMediaPreviewSectionDidSelectVideo(localId);
		}
	}
}
