/*
 * Receives the observation's image list. It is called synchronously from the worker's fetchImages.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.worker;

import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;

import java.util.ArrayList;

public interface ImageMediaPreviewWorkerDelegate {
    void successDidFetchImages(ArrayList<ImageMedia> imageMediaList);
}
