/*
 * Declares the nine calls through which the image preview scene's business logic hands results to
 * its presenter: the start and end of a fetch, the fetched list, a selection, an updated list, a
 * deletion, two photo-source alerts and a camera intent. Most of these take a Response, which the
 * implementation reshapes for the display.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.FetchImagesMedia;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.ImageMediaSelection;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.PresentIntent;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.PresentTakePhotoCameraLibraryAlert;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.PresentTakePhotoLibraryAlert;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.UpdateImages;

public interface ImageMediaPreviewPresentationLogic {
    void presentWillFetchImages();
    void presentDidFetchImages();
    void presentFetchedImages(FetchImagesMedia.Response response);
    void presentSelectedImage(ImageMediaSelection.Response response);
    void presentUpdatedImages(UpdateImages.Response response);
    void presentDeleteSelectedImage(ImageMediaSelection.Response response);
    /**
     * Both alert calls carry totalSelectablePhotos, which the presenter copies unchanged into the
     * alert's view model.
     */
    void presentTakePhotoCameraLibraryAlert(PresentTakePhotoCameraLibraryAlert.Response response);
    void presentTakePhotoLibraryAlert(PresentTakePhotoLibraryAlert.Response response);
    void presentPhotoCameraIntent(PresentIntent.Response response);
}
