/*
 * Holds the shared view type that pairs the comment row's view holder class with its row layout,
 * for a sectioned adapter.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.view.holders;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.CustomViewType;

public class ObservationDetailsItemViewTypes {


    public static final CustomViewType commentViewType = new CustomViewType(ObservationDetailsViewHolders.CommentItemViewHolder.class, R.layout.observation_details_comment_row_item);


}
