/*
 * Exposes the scene's data store for reading and replacement.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.interactor.ImageMediaPreviewDataStore;

public interface ImageMediaPreviewDataPassing {

    ImageMediaPreviewDataStore getDataStore();
    void setDataStore(ImageMediaPreviewDataStore dataStore);
}
