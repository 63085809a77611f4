/*
 * Callbacks the preview view must handle. They cover the start and end of loading, the fetched
 * thumbnail list, the select, update and delete results, two photo-source alerts and the camera
 * intent. Implemented by ImageMediaPreviewFragment.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.activity;

import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels;

public interface ImageMediaPreviewDisplayLogic {

    void displayWillFetchImages();

    void displayDidFetchImages();

    void displayFetchedImages(ImageMediaPreviewModels.FetchImagesMedia.ViewModel viewModel);

    void displaySelectedImage(ImageMediaPreviewModels.ImageMediaSelection.ViewModel viewModel);

    void displayUpdatedImages(ImageMediaPreviewModels.UpdateImages.ViewModel viewModel);

    /**
     * Reuses the selection view model; the fragment clears the entry for localId and shows the
     * given URI.
     */
    void displayDeleteSelectedImage(ImageMediaPreviewModels.ImageMediaSelection.ViewModel viewModel);

    void displayTakePhotoCameraLibraryAlert(ImageMediaPreviewModels.PresentTakePhotoCameraLibraryAlert.ViewModel viewModel);

    void displayTakePhotoLibraryAlert(ImageMediaPreviewModels.PresentTakePhotoLibraryAlert.ViewModel viewModel);

    void displayPhotoCameraIntent(ImageMediaPreviewModels.PresentIntent.ViewModel viewModel);
}
