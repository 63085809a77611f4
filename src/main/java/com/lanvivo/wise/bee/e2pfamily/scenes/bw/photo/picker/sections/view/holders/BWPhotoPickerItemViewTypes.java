package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.view.holders;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.CustomViewType;

/**
 * Use this class to hold BW Photo Picker Item CustomViewTypes.
 */
public class BWPhotoPickerItemViewTypes {
    /*
    Constants
     */
    final public static CustomViewType imageViewType = new CustomViewType(BWPhotoPickerItemViewHolders.BWPhotoPickerItemViewHolder.class, R.layout.bw_photo_picker_row_item);
}
