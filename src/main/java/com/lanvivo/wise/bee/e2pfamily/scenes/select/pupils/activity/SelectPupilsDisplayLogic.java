/*
 * Display callbacks that the fragment hands to SelectPupilsPresenter: loading start and end, fetch
 * success or error, a pupil's selection change, enabling or disabling Next, and moving on to
 * observation details.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.activity;

import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;

public interface SelectPupilsDisplayLogic {

    void displayWillFetchPupils();
    void displayDidFetchPupils();

    void displaySuccessDidFetchPupils(SelectPupilsModels.FetchPupils.Success.ViewModel viewModel);
    void displayErrorDidFetchPupils(SelectPupilsModels.FetchPupils.Error.ViewModel viewModel);

    void displaySelectPupil(SelectPupilsModels.SelectionPupil.ViewModel viewModel);
    void displayDeselectPupil(SelectPupilsModels.SelectionPupil.ViewModel viewModel);

    void displayNavigateToObservationDetails();

    void displayEnableNextButton();
    void displayDisableNextButton();
}
