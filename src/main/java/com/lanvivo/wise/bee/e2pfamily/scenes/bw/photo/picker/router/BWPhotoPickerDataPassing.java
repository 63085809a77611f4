/*
 * Lets the scene's data store be read from or set on the router, so data can move between scenes.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.interactor.BWPhotoPickerDataStore;

public interface BWPhotoPickerDataPassing {
    BWPhotoPickerDataStore getDataStore();

    void setDataStore(BWPhotoPickerDataStore dataStore);
}
