/*
 * Navigation calls available to the photo picker scene, here only closing it.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.router;

public interface BWPhotoPickerRoutingLogic {
    void finishActivity();
}
