/*
 * Holds the mutable list of displayed photos that a section reads by count and position. Both
 * reads go straight to the public list.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.photos;

import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;

import java.util.ArrayList;

public class BWPhotoPickerSectionModel
{

    public ArrayList<BWPhotoPickerModels.DisplayedPhoto> displayedPhotos;

    // MARK: Object lifecycle

    public BWPhotoPickerSectionModel() {
        this.displayedPhotos = new ArrayList<>();
    }

    // MARK: Count

    public int getItemsCount() {
        return displayedPhotos.size();
    }

    // MARK: Item

    public BWPhotoPickerModels.DisplayedPhoto getItem(int position) {
        // Positions must lie from 0 up to getItemsCount() minus 1, otherwise the list throws
        // IndexOutOfBoundsException.
        return displayedPhotos.get(position);
    }
}
