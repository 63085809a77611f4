/*
 * Screen updates for the photo picker, covering permission denial, the empty library, the photo
 * grid, selection state and the hand-off of imported photos; BWPhotoPickerFragment implements it
 * and hands itself to its presenter.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity;

import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;

public interface BWPhotoPickerDisplayLogic {
    // Photo Access
    void displayPhotoLibraryAccessDenied();
    // Photos
    void displayPhotosEmptyState();
    void displayPhotos(BWPhotoPickerModels.FetchPhotos.ViewModel viewModel);
    // Done
    void displayPhotosSelected(BWPhotoPickerModels.SelectedPhotos.ViewModel viewModel);
    void displayNoPhotosSelected();
    // Selection
    void displaySelectedPhoto(BWPhotoPickerModels.Selection.ViewModel viewModel);
    void displayDeselectedPhoto(BWPhotoPickerModels.Selection.ViewModel viewModel);
    // Import
    void displayImportedPhoto(BWPhotoPickerModels.PhotoSelection.ViewModel viewModel);
    void displayImportedPhotos(BWPhotoPickerModels.PhotosSelection.ViewModel viewModel);
}
