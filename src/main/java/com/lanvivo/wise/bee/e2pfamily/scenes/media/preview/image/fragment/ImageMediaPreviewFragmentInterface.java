/*
 * Contract the host activity must implement; it declares no methods.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.fragment;

public interface ImageMediaPreviewFragmentInterface {
}
