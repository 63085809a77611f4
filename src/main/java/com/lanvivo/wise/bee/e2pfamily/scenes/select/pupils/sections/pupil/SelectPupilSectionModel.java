/*
 * Backing state for one pupil section: the pupils shown in order, plus package-visible loading and
 * empty flags that the section writes directly. Both flags start false, so a new model shows no
 * footer.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.pupil;

import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;

import java.util.ArrayList;

public class SelectPupilSectionModel {
  /**
   * Starts empty. Positions from the section index straight into this list.
   */
  public ArrayList<SelectPupilsModels.DisplayedPupil> displayedPupils;
  Boolean isFetchingPupils;
  Boolean noPupils;

  public SelectPupilSectionModel() {
    displayedPupils = new ArrayList<>();
    noPupils = false;
    isFetchingPupils = false;
  }

  public int getItemsCount() {
    return displayedPupils.size();
  }

  public SelectPupilsModels.DisplayedPupil getItem(int i) {
    return displayedPupils.get(i);
  }
}
