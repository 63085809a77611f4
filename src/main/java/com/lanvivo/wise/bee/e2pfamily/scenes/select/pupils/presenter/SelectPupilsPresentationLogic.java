/*
 * Output calls from the interactor to the presenter: fetch progress, success and error; selecting
 * or deselecting one pupil; navigation to observation details; and enabling or disabling the Next
 * button.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;

public interface SelectPupilsPresentationLogic {
    void presentWillFetchPupils();
    void presentDidFetchPupils();
    void presentSuccessDidFetchPupils(SelectPupilsModels.FetchPupils.Success.Response response);
    void presentErrorDidFetchPupils(SelectPupilsModels.FetchPupils.Error.Response response);
    void presentSelectPupil(SelectPupilsModels.SelectionPupil.Response response);
    void presentDeselectPupil(SelectPupilsModels.SelectionPupil.Response response);
    void presentNavigateToObservationDetails();
    void presentEnableNextButton();
    void presentDisableNextButton();
}
