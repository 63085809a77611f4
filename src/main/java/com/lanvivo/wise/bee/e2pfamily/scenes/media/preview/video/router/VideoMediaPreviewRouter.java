/*
 * Performs navigation for the video preview scene from a fragment it holds weakly, and stores the
 * data store passed in through setDataStore. Each navigation first checks that the fragment is
 * still referenced and attached to an activity, and does nothing otherwise.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.router;

import android.content.Intent;
import android.net.Uri;

import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.fragment.VideoMediaPreviewFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.interactor.VideoMediaPreviewDataStore;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.activity.SelectPupilsActivity;

import java.lang.ref.WeakReference;

public class VideoMediaPreviewRouter implements VideoMediaPreviewRoutingLogic, VideoMediaPreviewDataPassing
{
	private final WeakReference<VideoMediaPreviewFragment> mFragment;
	/**
	 * Null until setDataStore is called. getDataStore returns whatever was last set.
	 */
	private VideoMediaPreviewDataStore mDataStore;

	public VideoMediaPreviewRouter(VideoMediaPreviewFragment fragment)
	{
		mFragment = new WeakReference<>(fragment);
	}

	@Override
	public VideoMediaPreviewDataStore getDataStore() {
		return mDataStore;
	}

	@Override
	public void setDataStore(VideoMediaPreviewDataStore dataStore) {
		mDataStore = dataStore;
	}

	@Override
	public void finishActivity()
	{
		// getActivity is null while the fragment is detached, so finishing is skipped in that
		// state.
		if (mFragment != null && mFragment.get() != null && mFragment.get().getActivity() != null)
		{
			mFragment.get().getActivity().finish();
		}
	}

	@Override
	public void navigateToSelectPupilsScene() {
		if (mFragment != null && mFragment.get() != null && mFragment.get().getActivity() != null)
		{
			SelectPupilsActivity.startActivity(mFragment.get().getActivity());
		}
	}

	@Override
	public void navigateToVideoActivity(Uri uri) {
		if (mFragment != null && mFragment.get() != null && mFragment.get().getActivity() != null)
		{
			// ACTION_VIEW with the video wildcard type lets the system pick an app that can play
			// the URI. The read grant lets that app open a content URI it holds no permission for.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			mFragment.get().startActivity(intent);
		}
	}
}
