/*
 * Pairs the preview row holder class with its row layout as one shared view type, which the
 * section passes to the adapter to get its key.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.view.holders;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.CustomViewType;

public class ImageMediaPreviewItemViewTypes {

    public static final CustomViewType imageViewType = new CustomViewType(ImageMediaPreviewItemViewHolders.ImageMediaPreviewItemViewHolder.class, R.layout.image_media_preview_row_item);

}
