/*
 * Lists the requests a pupil-selection screen sends its interactor: load the pupils and the saved
 * selection, toggle one pupil, fetch a picture, and go to observation details.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;

public interface SelectPupilsBusinessLogic {
    void shouldFetchPupils();
    void shouldFetchSelectedPupils();
    void shouldHandleSelectionPupil(SelectPupilsModels.SelectionPupil.Request request);
    void shouldDownloadPicture(SelectPupilsModels.DownloadPicture.Request request);
    void shouldNavigateToObservationDetails();
}
