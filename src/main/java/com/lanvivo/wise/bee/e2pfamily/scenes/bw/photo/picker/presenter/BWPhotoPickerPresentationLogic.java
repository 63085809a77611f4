/*
 * Defines the calls the photo picker scene uses to hand results to its presentation layer: library
 * access denied, an empty library, a fetched photo list, the selection count or no selection,
 * single-photo select and deselect, and one or many imported photos. Each call with data takes
 * that case's Response model.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.FetchPhotos;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.PhotoSelection;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.PhotosSelection;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.SelectedPhotos;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.Selection;

public interface BWPhotoPickerPresentationLogic {
    void presentPhotoLibraryAccessDenied();

    void presentPhotosEmptyState();

    void presentPhotos(FetchPhotos.Response response);

    void presentPhotosSelected(SelectedPhotos.Response response);

    void presentNoPhotosSelected();

    void presentSelectedPhoto(Selection.Response response);

    void presentDeselectedPhoto(Selection.Response response);

    void presentImportedPhoto(PhotoSelection.Response response);

    void presentImportedPhotos(PhotosSelection.Response response);
}
