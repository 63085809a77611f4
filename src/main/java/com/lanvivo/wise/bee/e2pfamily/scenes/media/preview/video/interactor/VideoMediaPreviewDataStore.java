/*
 * Marker interface with no members, which the video preview interactor implements.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.interactor;

public interface VideoMediaPreviewDataStore {
}
