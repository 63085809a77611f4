/*
 * Declares the requests a view can make of the image preview scene: fetching stored images,
 * selecting, filling and deleting slots, asking for camera access, and prompting to take, pick or
 * save photos.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels;

public interface ImageMediaPreviewBusinessLogic {
    void shouldFetchImages();
    void shouldRequestCameraPermissionsForTakingPhoto(ImageMediaPreviewModels.RequestPermission.Request request);
    void shouldSelectImage(ImageMediaPreviewModels.ImageMediaSelection.Request request);
    void shouldUpdateSelectedImages(ImageMediaPreviewModels.UpdateImages.Request request);
    void shouldDeleteSelectedImage();
    void shouldPresentTakePhotoAlert();
    void shouldSaveImageToPhotoLibrary(ImageMediaPreviewModels.SaveImagePhotoLibrary.Request request);
    void shouldPresentPhotoCameraActivity();
    void shouldSaveTakenImageMedia();
}
