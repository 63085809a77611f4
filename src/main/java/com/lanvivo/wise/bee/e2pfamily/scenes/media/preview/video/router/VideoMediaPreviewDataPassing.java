/*
 * Gives the router a getter and setter for the scene's VideoMediaPreviewDataStore.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.interactor.VideoMediaPreviewDataStore;

public interface VideoMediaPreviewDataPassing
{
	VideoMediaPreviewDataStore getDataStore();
	void setDataStore(VideoMediaPreviewDataStore dataStore);
}
