/*
 * Lets the picker fragment close its host scene and return either one photo or a list of photos.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.fragment;

import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;

import java.util.ArrayList;

public interface BWPhotoPickerFragmentInterface {
    void bwPhotoPickerFragmentShouldDismissScene();
    void bwPhotoPickerFragmentShouldImportPhoto(LocalPhoto photo);
    void bwPhotoPickerFragmentShouldImportPhotos(ArrayList<LocalPhoto> photos);
}
