/*
 * Empty marker type for the picker's shared data; it declares no members.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.interactor;

public interface BWPhotoPickerDataStore {
}
