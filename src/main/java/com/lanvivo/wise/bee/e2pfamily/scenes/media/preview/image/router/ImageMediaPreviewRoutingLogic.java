/*
 * Names the three navigation actions the image preview scene can request.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.router;

public interface ImageMediaPreviewRoutingLogic {

    void finishActivity();
    void navigateToSelectPupilsScene();
    void navigateToBWPhotoPickerScene(Integer totalSelectablePhotos);
}
