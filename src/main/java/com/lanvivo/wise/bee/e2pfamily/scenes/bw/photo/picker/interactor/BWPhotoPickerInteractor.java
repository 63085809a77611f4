/*
 * Holds the picker's state and turns caller requests into presenter calls. The worker fetches
 * photos and hands them back through the delegate callback, which replaces the cached list.
 * Selections are references into that list, looked up by id, so a photo absent from the last fetch
 * is never added to the selection. Each selection change reports the new count against the model's
 * limit, or a no-selection state, and importing sends one photo or the whole list depending on the
 * count. The presenter is held weakly, and every presenter call is skipped once it is gone.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.interactor;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.presenter.BWPhotoPickerPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.worker.BWPhotoPickerWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.worker.BWPhotoPickerWorkerDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BWPhotoPickerInteractor implements BWPhotoPickerBusinessLogic, BWPhotoPickerDataStore, BWPhotoPickerWorkerDelegate {
    /**
     * Weak so the interactor does not keep the presenter alive; each present helper checks it
     * before calling.
     */
    private WeakReference<BWPhotoPickerPresentationLogic> mPresenter;
    private BWPhotoPickerWorker mWorker;
    /**
     * Selection limit, where null means no limit; it stays null until setModel is called.
     */
    private BWPhotoPickerModels.Model model;

    /**
     * Photos from the latest fetch; selection looks up ids only here.
     */
    private ArrayList<LocalPhoto> photos = new ArrayList<>();
    /**
     * Selected photos in tap order, without duplicate ids; import sends them in this order.
     */
    private ArrayList<LocalPhoto> selectedPhotos = new ArrayList<>();

    public BWPhotoPickerInteractor(BWPhotoPickerPresentationLogic presenter) {
        mPresenter = new WeakReference<>(presenter);
        // The worker reports fetched photos back to this object as its delegate.
        mWorker = new BWPhotoPickerWorker(this);
    }

    @Override
    public void shouldRequestPhotoLibraryPermission(BWPhotoPickerModels.RequestPermission.Request request) {
        // If the fragment was never given or has been collected, nothing is requested and nothing
        // is fetched.
        if (request.getFragment() == null) {
            return;
        }

        // Already granted: fetch at once. Otherwise the system prompt is shown and its result goes
        // to the fragment under requestCode; no fetch is started here in that case.
        if (ContextCompat.checkSelfPermission(ContextManager.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            request.getFragment().requestPermissions(permissions, request.requestCode);
        } else {
            mWorker.fetchLocalPhotos();
        }
    }

    @Override
    public void shouldPresentPhotoLibraryAccessDenied() {
        presentPhotoLibraryAccessDenied();
    }

    @Override
    public void shouldFetchLocalPhotos() {
        mWorker.fetchLocalPhotos();
    }

    @Override
    public void shouldSelectPhoto(BWPhotoPickerModels.Selection.Request request) {
        if (model.totalSelectablePhotos != null) {
            // With a limit of one, tapping a photo imports it straight away. An earlier selection
            // is dropped first, and a photo missing from the list imports nothing.
            if (model.totalSelectablePhotos == 1) {
                selectedPhotos.clear();
                selectPhoto(request.displayedPhoto.id);
                if (!selectedPhotos.isEmpty())
                    presentImportedPhoto(selectedPhotos.get(0));
            }
            else if (selectedPhotos.size() < model.totalSelectablePhotos) {
                selectPhoto(request.displayedPhoto.id);

                // This runs even when selectPhoto added nothing because the id was not in the
                // fetched list.
                presentSelectedPhoto(request.displayedPhoto);
                presentPhotosSelectionIfNeeded();
            }
        }
        else {
            // No limit: every tap is added, and the count is reported with a null limit.
            selectPhoto(request.displayedPhoto.id);

            presentSelectedPhoto(request.displayedPhoto);
            presentPhotosSelectionIfNeeded();
        }
    }

    @Override
    public void shouldDeselectPhoto(BWPhotoPickerModels.Selection.Request request) {
        // Removing an id that is not selected changes nothing, yet the deselection and the count
        // are still presented.
        deselectPhoto(request.displayedPhoto.id);

        presentDeselectedPhoto(request.displayedPhoto);
        presentPhotosSelectionIfNeeded();
    }

    @Override
    public void setModel(BWPhotoPickerModels.Model model) {
        this.model = model;
    }

    @Override
    public void shouldImportPhotos() {
        // With nothing selected, nothing is presented; one photo goes out alone, two or more as
        // the list.
        if (selectedPhotos.size() == 1) {
            presentImportedPhoto(selectedPhotos.get(0));
        }
        else if (selectedPhotos.size() > 1) {
            // The response keeps this same list object rather than a copy.
            presentImportedPhotos(selectedPhotos);
        }
    }

    /**
     * Each present helper below returns quietly when the presenter has been released.
     */
    private void presentPhotoLibraryAccessDenied() {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentPhotoLibraryAccessDenied();
        }
    }

    private void presentPhotosEmptyState() {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentPhotosEmptyState();
        }
    }

    private void presentPhotos(ArrayList<LocalPhoto> photos) {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentPhotos(new BWPhotoPickerModels.FetchPhotos.Response(photos));
        }
    }

    private void presentPhotosSelected(int selectedPhotoCount, Integer totalSelectablePhotos) {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentPhotosSelected(new BWPhotoPickerModels.SelectedPhotos.Response(selectedPhotoCount, totalSelectablePhotos));
        }
    }

    private void presentNoPhotosSelected() {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentNoPhotosSelected();
        }
    }

    private void presentSelectedPhoto(BWPhotoPickerModels.DisplayedPhoto displayedPhoto) {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentSelectedPhoto(new BWPhotoPickerModels.Selection.Response(displayedPhoto));
        }
    }

    private void presentDeselectedPhoto(BWPhotoPickerModels.DisplayedPhoto displayedPhoto) {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentDeselectedPhoto(new BWPhotoPickerModels.Selection.Response(displayedPhoto));
        }
    }

    private void presentImportedPhoto(LocalPhoto photo) {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentImportedPhoto(new BWPhotoPickerModels.PhotoSelection.Response(photo));
        }
    }

    private void presentImportedPhotos(ArrayList<LocalPhoto> photos) {
        if (mPresenter != null && mPresenter.get() != null) {
            mPresenter.get().presentImportedPhotos(new BWPhotoPickerModels.PhotosSelection.Response(photos));
        }
    }

    /*
    PRESENTION HELPERS
     */

    private void presentPhotosSelectionIfNeeded() {
        // Example: limit 5 with 2 selected sends count 2 and limit 5; with 0 selected the
        // no-selection state is sent instead.
        if (selectedPhotos.size() > 0) {
            presentPhotosSelected(selectedPhotos.size(), model.totalSelectablePhotos);
        }
        else {
            presentNoPhotosSelected();
        }
    }

    private void presentPhotosEmptyStateIfNeeded() {
        // Only an empty fetch shows the empty state; the list itself is presented first either
        // way.
        if ((photos.size() == 0)) {
            presentPhotosEmptyState();
        }
    }

    /*
    WORKER DELEGATE
     */

    @Override
    public void successDidFetchLocalPhotos(ArrayList<LocalPhoto> photos) {
        // The selection list is not cleared, so photos chosen from an earlier fetch stay selected.
        this.photos = photos;
        presentPhotos(photos);

        presentPhotosEmptyStateIfNeeded();
    }

    /*
    HELPERS
     */

    private LocalPhoto getPhotoFor(String id) {
        // Linear search; the first photo with a matching id wins, and null means not found.
        for (LocalPhoto photo : photos) {
            if (photo.id.equals(id)) {
                return photo;
            }
        }
        return null;
    }

    private void selectPhoto(String id) {
        LocalPhoto photo = getPhotoFor(id);

        if (photo == null) {
            return;
        }

        // Compares ids rather than references, so a photo with the same id from another fetch
        // counts as already selected.
        Boolean alreadySelected = false;
        for (LocalPhoto selectedPhoto : selectedPhotos) {
            if (selectedPhoto.id.equals(id)) {
                alreadySelected = true;
            }
        }

        if (!alreadySelected) {
            selectedPhotos.add(photo);
        }
    }

    private void deselectPhoto(String id) {
        // Walks from the end and removes only the first match it meets, leaving any other entry
        // with that id.
        for (int i=selectedPhotos.size() - 1; i>=0; i--) {
            LocalPhoto photo = selectedPhotos.get(i);
            if (photo.id.equals(id)) {
                selectedPhotos.remove(i);
                break;
            }
        }
    }
}
