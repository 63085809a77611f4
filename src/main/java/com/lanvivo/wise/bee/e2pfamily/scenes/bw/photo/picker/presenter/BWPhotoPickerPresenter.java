/*
 * Turns photo picker Response models into ViewModels and forwards them to a display object held
 * only weakly. Each public present call goes through one private display helper, so the logic
 * shared by every case lives in the helpers. Each helper first checks that the displayer still
 * exists and otherwise drops the update without error. Two present calls do real work.
 * presentPhotos maps LocalPhoto entries to DisplayedPhoto rows through the helper methods at the
 * end. presentPhotosSelected builds a localized plural count text before display. No state is kept
 * except the displayer reference.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.presenter;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity.BWPhotoPickerDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.DisplayedPhoto;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.FetchPhotos;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.PhotoSelection;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.PhotosSelection;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.SelectedPhotos;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels.Selection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BWPhotoPickerPresenter implements BWPhotoPickerPresentationLogic
{

    // MARK: Object lifecycle

    public BWPhotoPickerPresenter(BWPhotoPickerDisplayLogic displayer) {
        // The weak reference lets the display object be collected while this presenter still
        // exists, so every later call has to check it with get().
        this.mDisplayer = new WeakReference<BWPhotoPickerDisplayLogic>(displayer);
    }

    // MARK: Presentation logic

    @Override
    public void presentPhotoLibraryAccessDenied() {
        displayPhotoLibraryAccessDenied();
    }

    @Override
    public void presentPhotosEmptyState() {
        displayPhotosEmptyState();
    }

    @Override
    public void presentPhotos(FetchPhotos.Response response) {
        // The displayer receives newly built DisplayedPhoto objects, not the LocalPhoto entries
        // from the response.
        displayPhotos(getDisplayedPhotos(response.photos));
    }

    @Override
    public void presentPhotosSelected(SelectedPhotos.Response response) {

        String selectedPhotosCountText;
        // A non-null total picks the plural resource that also shows the total. With 3 selected
        // out of 10, the count 3 picks the plural form and both 3 and 10 are passed as arguments.
        // Without a total, only 3 is passed to the simpler plural.
        if (response.totalSelectablePhotos != null) {
            selectedPhotosCountText = ContextManager.getInstance().getQuantityString(R.plurals.BWPhotoPickerScene_total_selected_photos, response.selectedPhotoCount, response.totalSelectablePhotos);
        } else {
            selectedPhotosCountText = ContextManager.getInstance().getQuantityString(R.plurals.BWPhotoPickerScene_selected_photos, response.selectedPhotoCount);
        }
        // The raw count goes along with the text so the display can act on the number as well as
        // show it.
        displayPhotosSelected(response.selectedPhotoCount, selectedPhotosCountText);
    }

    @Override
    public void presentNoPhotosSelected() {
        displayNoPhotosSelected();
    }

    @Override
    public void presentSelectedPhoto(Selection.Response response) {
        displaySelectedPhoto(response.displayedPhoto);
    }

    @Override
    public void presentDeselectedPhoto(Selection.Response response) {
        displayDeselectedPhoto(response.displayedPhoto);
    }

    @Override
    public void presentImportedPhoto(PhotoSelection.Response response) {
        displayImportedPhoto(response.photo);
    }

    @Override
    public void presentImportedPhotos(PhotosSelection.Response response) {
        displayImportedPhotos(response.photos);
    }

    // MARK: Display logic

    private WeakReference<BWPhotoPickerDisplayLogic> mDisplayer;

    /**
     * The same guard appears in every display helper. If the displayer was collected, the update
     * is skipped and no ViewModel is built.
     */
    private void displayPhotoLibraryAccessDenied() {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayPhotoLibraryAccessDenied();
        }
    }

    private void displayPhotosEmptyState() {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayPhotosEmptyState();
        }
    }

    private void displayPhotos(ArrayList<DisplayedPhoto> photos) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            // The list is wrapped as it is, so the displayer gets the same ArrayList that
            // getDisplayedPhotos built.
            FetchPhotos.ViewModel viewModel =  new FetchPhotos.ViewModel(photos);
            this.mDisplayer.get().displayPhotos(viewModel);
        }
    }

    private void displayPhotosSelected(int selectedPhotoCount, String selectedPhotosCountText) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            SelectedPhotos.ViewModel viewModel =  new SelectedPhotos.ViewModel(selectedPhotoCount, selectedPhotosCountText);
            this.mDisplayer.get().displayPhotosSelected(viewModel);
        }
    }

    private void displayNoPhotosSelected() {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayNoPhotosSelected();
        }
    }

    private void displaySelectedPhoto(DisplayedPhoto displayedPhoto) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            Selection.ViewModel viewModel = new Selection.ViewModel(displayedPhoto);
            this.mDisplayer.get().displaySelectedPhoto(viewModel);
        }
    }

    private void displayDeselectedPhoto(DisplayedPhoto displayedPhoto) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            Selection.ViewModel viewModel = new Selection.ViewModel(displayedPhoto);
            this.mDisplayer.get().displayDeselectedPhoto(viewModel);
        }
    }

    private void displayImportedPhoto(LocalPhoto photo) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            PhotoSelection.ViewModel viewModel = new PhotoSelection.ViewModel(photo);
            this.mDisplayer.get().displayImportedPhoto(viewModel);
        }
    }

    private void displayImportedPhotos(ArrayList<LocalPhoto> photos) {
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            PhotosSelection.ViewModel viewModel = new PhotosSelection.ViewModel(photos);
            this.mDisplayer.get().displayImportedPhotos(viewModel);
        }
    }

    // MARK: Helpers

    private ArrayList<DisplayedPhoto> getDisplayedPhotos(ArrayList<LocalPhoto> photos) {
        ArrayList<DisplayedPhoto> displayedPhotos = new ArrayList<>();
        // The photos list must be non-null or the for-each loop throws. An empty list gives an
        // empty result, and order is kept one to one.
        for (LocalPhoto photo: photos) {
            DisplayedPhoto displayedPhoto = this.getDisplayedPhoto(photo);
            displayedPhotos.add(displayedPhoto);
        }

        return displayedPhotos;
    }

    private DisplayedPhoto getDisplayedPhoto(LocalPhoto photo) {
        // Only id and uriString are copied from the LocalPhoto. Any other DisplayedPhoto field
        // keeps the value its constructor gives it.
        DisplayedPhoto displayedPhoto = new DisplayedPhoto(photo.id);
        displayedPhoto.uriString = photo.uriString;

        return displayedPhoto;
    }
}
