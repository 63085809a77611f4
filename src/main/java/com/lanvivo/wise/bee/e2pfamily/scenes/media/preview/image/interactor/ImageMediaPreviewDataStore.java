/*
 * Marker type for scene state; it declares no members.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.interactor;

public interface ImageMediaPreviewDataStore {
}
