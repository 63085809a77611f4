/*
 * Receives the local id of the video tapped in the preview section.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.video;

public interface VideoMediaPreviewSectionDelegate
{
	void videoMediaPreviewSectionDidSelectVideo(String localId);
}
