/*
 * Callbacks a pupil section sends for a tapped pupil row and when a bound row needs its photo.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.sections.pupil;

import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;

public interface SelectPupilSectionDelegate {

  void onClickPupil(SelectPupilsModels.DisplayedPupil pupil);
  void shouldDownloadImage(SelectPupilsModels.DisplayedPupil displayedPupil);
}
