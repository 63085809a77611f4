/*
 * Receives the localId of an image the user tapped in the preview section.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.image;

public interface ImageMediaPreviewSectionDelegate {
    void imageMediaPreviewSectionDidSelectImage(String localId);
}
