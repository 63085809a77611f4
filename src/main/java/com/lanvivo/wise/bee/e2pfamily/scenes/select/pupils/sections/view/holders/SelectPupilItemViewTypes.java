/*
 * Pairs the pupil row holder class with its row layout. The section uses this one constant both to
 * check holder types and to get the adapter's view type key.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.view.holders;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.CustomViewType;

public class SelectPupilItemViewTypes {

  public static final CustomViewType selectPupilViewType = new CustomViewType(
      SelectPupilViewHolders.PupilItemViewHolder.class,
      R.layout.select_pupil_row_item
  );
}
