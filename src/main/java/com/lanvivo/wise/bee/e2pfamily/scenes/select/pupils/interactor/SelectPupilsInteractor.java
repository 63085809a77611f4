/*
 * Holds the selection state for a pupil-picking screen and sits between its presenter and a worker
 * that loads data and records changes on the current observation. Requests from the view go to the
 * worker. The worker's results come back through the delegate callbacks, which update two lists
 * and pass responses on to the presenter. The fetched pupil list and the selected subset are the
 * shared state. Toggles look a pupil up in the first list and edit the second, and the Next button
 * is enabled only while the second is non-empty.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.interactor;

import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.models.SelectPupilsModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.presenter.SelectPupilsPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.worker.SelectPupilsWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.worker.SelectPupilsWorkerDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SelectPupilsInteractor implements SelectPupilsBusinessLogic, SelectPupilsDataStore, SelectPupilsWorkerDelegate {
    //region Variables
    private WeakReference<SelectPupilsPresentationLogic> mPresenter;
    /**
     * Created in the constructor with this interactor as its delegate, so worker results come back
     * to the callback methods below.
     */
    private SelectPupilsWorker mWorker;
    /**
     * Current selection; it is replaced by a copy when the saved selection arrives and then edited
     * in place by toggles, so its size drives the Next button.
     */
    private ArrayList<Pupil> selectedPupils = new ArrayList<>();
    /**
     * Last pupil list from the worker; toggles can act only on pupils found here, so before the
     * first successful fetch every toggle is ignored.
     */
    private ArrayList<Pupil> pupils = new ArrayList<>();
    //endregion

    public SelectPupilsInteractor(SelectPupilsPresentationLogic presenter) {
        //region Constructors
        mPresenter = new WeakReference<>(presenter);
        mWorker = new SelectPupilsWorker(this);
        //endregion
    }

    //region FetchPupils
    public void shouldFetchPupils() {
        // The will-fetch notice goes out before the worker is asked, so the view can show loading
        // before any result arrives.
        presentWillFetchPupils();
        mWorker.fetchPupils();
    }

    public void successDidFetchPupils(ArrayList<Pupil> pupils) { presentSuccessDidFetchPupils(pupils); }

    public void errorDidFetchPupils(String error) {
        presentErrorDidFetchPupils(error);
    }

    void presentWillFetchPupils() {
        SelectPupilsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }

        presenter.presentWillFetchPupils();
    }

    void presentDidFetchPupils() {
        SelectPupilsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }

        presenter.presentDidFetchPupils();
    }

    void presentSuccessDidFetchPupils(ArrayList<Pupil> pupils) {
        // Stored before the presenter check, so later toggles can still find pupils even when no
        // presenter is left to show them.
        this.pupils = pupils;

        SelectPupilsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }

        // The live selectedPupils list is passed rather than a copy; the presenter marks each
        // pupil selected by membership, so only selections already received show as checked.
        presenter.presentSuccessDidFetchPupils(
                new SelectPupilsModels.FetchPupils.Success.Response(
                        pupils, selectedPupils
                )
        );

        // Did-fetch follows the success path only; the error path does not send it.
        presentDidFetchPupils();
    }

    void presentErrorDidFetchPupils(String error) {
        SelectPupilsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }

        presenter.presentErrorDidFetchPupils(
                new SelectPupilsModels.FetchPupils.Error.Response(error)
        );
    }
    //endregion

    @Override
    public void shouldFetchSelectedPupils() {
        mWorker.fetchSelectedPupils();
    }

    @Override
    public void successDidFetchSelectedPupils(ArrayList<Pupil> selectedPupils) {
        // Copying keeps later add and remove calls from changing the list the worker handed over.
        this.selectedPupils = new ArrayList<>(selectedPupils);

        handleNextButton();
    }

    @Override
    public void shouldHandleSelectionPupil(SelectPupilsModels.SelectionPupil.Request request) {
        // The id is a boxed Integer and getPupilFor takes an int, so a null id would throw on
        // unboxing; the method returns before that can happen.
        if (request.displayedPupil.id == null) {
            return;
        }

        Pupil pupil = getPupilFor(request.displayedPupil.id);
        if (pupil == null) {
            return;
        }

        // isSelected is the state shown before the tap, so true means the pupil is being removed.
        // The local list changes first, then the view, then the worker updates the current
        // observation.
        if (request.displayedPupil.isSelected) {
            unselectPupil(pupil);
            presentDeselectPupil(request.displayedPupil);

            mWorker.removePupilFromCurrentObservation(pupil);
        } else {
            selectPupil(pupil);
            presentSelectPupil(request.displayedPupil);

            mWorker.addPupilToCurrentObservation(pupil);
        }

        handleNextButton();
    }

    void presentSelectPupil(SelectPupilsModels.DisplayedPupil displayedPupil) {
        SelectPupilsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }

        presenter.presentSelectPupil(
                new SelectPupilsModels.SelectionPupil.Response(displayedPupil)
        );
    }

    void presentDeselectPupil(SelectPupilsModels.DisplayedPupil displayedPupil) {
        SelectPupilsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }

        presenter.presentDeselectPupil(
                new SelectPupilsModels.SelectionPupil.Response(displayedPupil)
        );
    }

    private void unselectPupil(Pupil pupil) {
        // ArrayList.remove(Object) drops the first element equal to pupil and does nothing if
        // there is none.
        selectedPupils.remove(pupil);
    }

    private void selectPupil(Pupil pupil) {
        selectedPupils.add(pupil);
    }

    /**
     * Linear search by id over the fetched pupils; returns null when none matches or the list is
     * still empty.
     */
    private Pupil getPupilFor(int pupilId) {
        for (Pupil pupil : pupils) {
            if (pupil.id == pupilId) {
                return pupil;
            }
        }

        return null;
    }

    @Override
    public void shouldNavigateToObservationDetails() {
        SelectPupilsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }

        presenter.presentNavigateToObservationDetails();
    }

    @Override
    public void shouldDownloadPicture(SelectPupilsModels.DownloadPicture.Request request) {
        mWorker.downloadPictureFor(request.displayedPupil);
    }

    /**
     * Example: with one pupil selected, deselecting it leaves size 0 and disables Next; selecting
     * any pupil enables it again.
     */
    void handleNextButton() {
        SelectPupilsPresentationLogic presenter = mPresenter.get();
        if (presenter == null) {
            return;
        }

        if (selectedPupils.size() > 0) {
            presenter.presentEnableNextButton();
        } else {
            presenter.presentDisableNextButton();
        }
    }
}
