/*
 * Turns interactor responses into view models and forwards them to the display. The display is
 * held through a weak reference so the presenter does not keep the view alive, and each method
 * fetches it first and returns silently if it has been collected. Only the fetch-success path does
 * real mapping: each domain pupil becomes a DisplayedPupil whose selected flag comes from the
 * response's selection list. The select, deselect, navigation and button calls pass their data
 * through unchanged.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.presenter;

import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.activity.SelectPupilsDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SelectPupilsPresenter implements SelectPupilsPresentationLogic {
    //region Variables
    private WeakReference<SelectPupilsDisplayLogic> mDisplayer;
    //endregion

    public SelectPupilsPresenter(SelectPupilsDisplayLogic displayer) {
        //region Constructors
        mDisplayer = new WeakReference<>(displayer);
        //endregion
    }

    //region FetchPupils
    public void presentWillFetchPupils() {
        SelectPupilsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) {
            return;
        }

        displayer.displayWillFetchPupils();
    }

    public void presentDidFetchPupils() {
        SelectPupilsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) {
            return;
        }

        displayer.displayDidFetchPupils();
    }

    public void presentSuccessDidFetchPupils(SelectPupilsModels.FetchPupils.Success.Response response) {
        SelectPupilsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) {
            return;
        }

        // Rows keep the order of response.pupils, and each row's flag reflects the selection list
        // as it stands at this moment.
        ArrayList<SelectPupilsModels.DisplayedPupil> pupils =
                getDisplayedPupils(response.pupils, response.selectedPupils);

        displayer.displaySuccessDidFetchPupils(
                new SelectPupilsModels.FetchPupils.Success.ViewModel(pupils)
        );
    }

    public void presentErrorDidFetchPupils(SelectPupilsModels.FetchPupils.Error.Response response) {
        SelectPupilsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) {
            return;
        }

        displayer.displayErrorDidFetchPupils(
                new SelectPupilsModels.FetchPupils.Error.ViewModel("", "", "")
        );
    }

    private ArrayList<SelectPupilsModels.DisplayedPupil> getDisplayedPupils(ArrayList<Pupil> pupils, ArrayList<Pupil> selectedPupils) {
        ArrayList<SelectPupilsModels.DisplayedPupil> displayedPupils = new ArrayList<>();
        // Example: pupils [A, B, C] with selected [B] yield three rows flagged false, true, false;
        // an empty pupils list yields an empty list.
        for (Pupil pupil : pupils) {
            displayedPupils.add(
                    getDisplayedPupil(pupil, selectedPupils)
            );
        }

        return displayedPupils;
    }

    private SelectPupilsModels.DisplayedPupil getDisplayedPupil(Pupil pupil, ArrayList<Pupil> selectedPupils) {
        // cellInterface is not set here, so the view must attach a cell before calling the row's
        // setters.
        SelectPupilsModels.DisplayedPupil displayedPupil =
                new SelectPupilsModels.DisplayedPupil(pupil.id);
        displayedPupil.fullName = pupil.fullname();
        displayedPupil.gender = pupil.gender;
        displayedPupil.imageUrl = pupil.profileImageUrl;
        // contains uses Pupil.equals, so matching follows whatever equality Pupil defines; each
        // row costs one scan of the selection list.
        displayedPupil.isSelected = selectedPupils.contains(pupil);

        return displayedPupil;
    }
    //endregion

    @Override
    public void presentSelectPupil(SelectPupilsModels.SelectionPupil.Response response) {
        SelectPupilsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) {
            return;
        }

        // The same DisplayedPupil the view sent in the request is handed back, so the view can
        // update that row directly.
        displayer.displaySelectPupil(
                new SelectPupilsModels.SelectionPupil.ViewModel(response.displayedPupil)
        );
    }

    @Override
    public void presentDeselectPupil(SelectPupilsModels.SelectionPupil.Response response) {
        SelectPupilsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) {
            return;
        }

        displayer.displayDeselectPupil(
                new SelectPupilsModels.SelectionPupil.ViewModel(response.displayedPupil)
        );
    }

    @Override
    public void presentNavigateToObservationDetails() {
        SelectPupilsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) {
            return;
        }

        displayer.displayNavigateToObservationDetails();
    }

    @Override
    public void presentEnableNextButton() {
        SelectPupilsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) {
            return;
        }

        displayer.displayEnableNextButton();
    }

    @Override
    public void presentDisableNextButton() {
        SelectPupilsDisplayLogic displayer = mDisplayer.get();
        if (displayer == null) {
            return;
        }

        displayer.displayDisableNextButton();
    }
}
