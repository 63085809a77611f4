/*
 * Marker type the host activity must implement; it declares no methods.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.fragment;

public interface VideoMediaPreviewFragmentInterface {
}
