/*
 * Callback a photo section uses to report a tapped cell, passing that cell's DisplayedPhoto.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.photos;

import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;

public interface BWPhotoPickerSectionDelegate {
    void bwPhotoPickerSectionDidSelectPhoto(BWPhotoPickerModels.DisplayedPhoto photo);
}
