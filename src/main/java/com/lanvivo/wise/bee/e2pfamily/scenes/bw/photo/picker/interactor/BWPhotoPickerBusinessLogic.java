/*
 * Declares what the picker's caller can ask for: the permission check, fetching, selecting and
 * deselecting by tap, importing, and setting the scene's selection limit.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;

public interface BWPhotoPickerBusinessLogic {
    void shouldRequestPhotoLibraryPermission(BWPhotoPickerModels.RequestPermission.Request request);
    void shouldPresentPhotoLibraryAccessDenied();
    void shouldFetchLocalPhotos();
    void shouldSelectPhoto(BWPhotoPickerModels.Selection.Request request);
    void shouldDeselectPhoto(BWPhotoPickerModels.Selection.Request request);
    void shouldImportPhotos();
    /**
     * Set this before any select or deselect, because both read the limit from this model.
     */
    void setModel(BWPhotoPickerModels.Model model);
}
