/*
 * Defines the single outbox row type, pairing the holder class with the outbox row layout
 * resource.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.view.holders;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.CustomViewType;

public class OutboxItemViewTypes {
    public static final CustomViewType outboxViewType =
            new CustomViewType(OutboxItemViewHolders.OutboxItemViewHolder.class, R.layout.outbox_row_item);
}
