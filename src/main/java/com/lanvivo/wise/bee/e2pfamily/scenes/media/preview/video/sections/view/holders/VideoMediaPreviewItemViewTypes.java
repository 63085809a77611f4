/*
 * Pairs the video preview view holder class with the row layout it binds in one shared constant,
 * so code choosing a row type gets both from a single CustomViewType.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.view.holders;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.CustomViewType;

public class VideoMediaPreviewItemViewTypes
{
    // Properties
    public static final CustomViewType videoViewType = new CustomViewType(
            VideoMediaPreviewItemViewHolders.VideoMediaPreviewItemViewHolder.class, R.layout.video_media_preview_row_item);
}
