/*
 * Navigation requests from the video preview scene: closing it or opening another screen.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.router;

import android.net.Uri;

public interface VideoMediaPreviewRoutingLogic
{
	void finishActivity();

	void navigateToSelectPupilsScene();
	void navigateToVideoActivity(Uri uri);
}
