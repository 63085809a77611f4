/*
 * Callback through which the photo picker worker returns the local photos it fetched.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.worker;

import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;

import java.util.ArrayList;

public interface BWPhotoPickerWorkerDelegate {
    void successDidFetchLocalPhotos(ArrayList<LocalPhoto> localPhotos);
}
