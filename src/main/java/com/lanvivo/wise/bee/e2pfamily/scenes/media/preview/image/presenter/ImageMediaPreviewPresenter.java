/*
 * Turns responses from the image preview scene's business logic into view models and passes them
 * to a display that it holds only by weak reference. Each public present method reshapes its
 * response, directly or through a utility helper, and then calls a matching private display
 * method. That method forwards the view model only while the display object is still reachable,
 * and otherwise drops the call without error. The alert methods add localized titles read from the
 * ContextManager singleton. The reference is the only state kept, so calls can come in any order.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.presenter;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.IntentUri;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.activity.ImageMediaPreviewDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.DisplayedImage;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.FetchImagesMedia;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.ImageMediaSelection;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.PresentIntent;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.PresentTakePhotoCameraLibraryAlert;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.PresentTakePhotoLibraryAlert;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels.UpdateImages;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageMediaPreviewPresenter implements ImageMediaPreviewPresentationLogic {

    /*
    |--------------------------------------------------------------------------
    | Attributes
    |--------------------------------------------------------------------------
    */

    private WeakReference<ImageMediaPreviewDisplayLogic> mDisplayer;

    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */

    public ImageMediaPreviewPresenter(ImageMediaPreviewDisplayLogic displayer) {
        // The WeakReference keeps the presenter from holding the display alive, so every display
        // helper below must recheck get() before use.
        this.mDisplayer = new WeakReference<>(displayer);
    }

    /*
    |--------------------------------------------------------------------------
    | PresentationLogic Methods
    |--------------------------------------------------------------------------
    */

    @Override
    public void presentWillFetchImages() {
        // There is no response here, so nothing is converted and the signal is passed straight on.
        this.displayWillFetchImages();
    }

    @Override
    public void presentDidFetchImages() {
        this.displayDidFetchImages();
    }

    /**
     * Each ImageMedia in response.images becomes one DisplayedImage with the same localId and URI
     * string, in the same order. response.images must not be null, because the conversion loop
     * iterates it directly.
     */
    @Override
    public void presentFetchedImages(FetchImagesMedia.Response response) {

        //Create View Model Objects Array
        ArrayList<DisplayedImage> displayedImages = this.getDisplayedImages(response.images);

        //Pass View Model To Displayer
        this.displayFetchedImages(displayedImages);
    }

    @Override
    public void presentSelectedImage(ImageMediaSelection.Response response) {

        // response.imageMedia must not be null, since both of its fields are read; only the id and
        // the URI string reach the display.
        this.displaySelectedImage(response.imageMedia.localId , response.imageMedia.uriString);
    }

    @Override
    public void presentUpdatedImages(UpdateImages.Response response) {
        // Unlike the fetch path, the selected image and the list are passed on as ImageMedia
        // objects with no conversion to DisplayedImage.
        this.displayUpdatedImages(response.selectedImageMedia , response.images);
    }

    @Override
    public void presentDeleteSelectedImage(ImageMediaSelection.Response response) {

        // Builds the same ImageMediaSelection view model as a selection does, so the display can
        // tell the two apart only by which method receives it.
        this.displayDeleteSelectedImage(response.imageMedia.localId , response.imageMedia.uriString);
    }

    /**
     * All three titles are resolved on every call, before the display is checked.
     */
    @Override
    public void presentTakePhotoCameraLibraryAlert(PresentTakePhotoCameraLibraryAlert.Response response) {

        //Localized Strings
        String photoLibraryTitle = ContextManager.getInstance().getString(R.string.ImageMediaPreviewScene_photo_library_title);
        String takePhotoTitle = ContextManager.getInstance().getString(R.string.ImageMediaPreviewScene_take_photo_title);
        String cancelTitle = ContextManager.getInstance().getString(R.string.ImageMediaPreviewScene_cancel_title);

        //Create View Model Object
        PresentTakePhotoCameraLibraryAlert.ViewModel viewModel = new PresentTakePhotoCameraLibraryAlert.ViewModel();
        viewModel.photoLibraryTitle = photoLibraryTitle;
        viewModel.takePhotoTitle = takePhotoTitle;
        viewModel.cancelTitle = cancelTitle;
        // The count is copied unchanged, with no range check or default.
        viewModel.totalSelectablePhotos = response.totalSelectablePhotos;

        //Pass View Model To Displayer
        this.displayTakePhotoCameraLibraryAlert(viewModel);
    }

    /**
     * Same as the camera-and-library alert, but without a take-photo title.
     */
    @Override
    public void presentTakePhotoLibraryAlert(PresentTakePhotoLibraryAlert.Response response) {

        //Localized Strings
        String photoLibraryTitle = ContextManager.getInstance().getString(R.string.ImageMediaPreviewScene_photo_library_title);
        String cancelTitle = ContextManager.getInstance().getString(R.string.ImageMediaPreviewScene_cancel_title);

        //Create View Model Object
        PresentTakePhotoLibraryAlert.ViewModel viewModel = new PresentTakePhotoLibraryAlert.ViewModel();
        viewModel.photoLibraryTitle = photoLibraryTitle;
        viewModel.cancelTitle = cancelTitle;
        viewModel.totalSelectablePhotos = response.totalSelectablePhotos;

        //Pass View Model To Displayer
        this.displayTakePhotoLibraryAlert(viewModel);
    }

    @Override
    public void presentPhotoCameraIntent(PresentIntent.Response response) {
        // The IntentUri is not changed here; it is wrapped only once the display is known to be
        // reachable.
        this.displayPhotoCameraIntent(response.intentUri);
    }

    /*
    |--------------------------------------------------------------------------
    | Display Methods
    |--------------------------------------------------------------------------
    */

    private void displayWillFetchImages() {

        // If get() returns null, the display has been collected and the call is skipped silently.
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayWillFetchImages();
        }
    }

    private void displayDidFetchImages() {

        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayDidFetchImages();
        }
    }

    private void displayFetchedImages(ArrayList<DisplayedImage> displayedImages) {

        // The view model is built inside the check, so none is created when no display is left,
        // although the DisplayedImage list was already built by then.
        if (this.mDisplayer != null && this.mDisplayer.get() != null) {

            FetchImagesMedia.ViewModel viewModel = new FetchImagesMedia.ViewModel(displayedImages);
            this.mDisplayer.get().displayFetchedImages(viewModel);
        }
    }

    private void displaySelectedImage(String localId , String uriString) {

        if (this.mDisplayer != null && this.mDisplayer.get() != null) {

            ImageMediaSelection.ViewModel viewModel = new ImageMediaSelection.ViewModel(localId , uriString);
            this.mDisplayer.get().displaySelectedImage(viewModel);
        }
    }

    private void displayUpdatedImages(ImageMedia selectedImage ,ArrayList<ImageMedia> images) {

        if (this.mDisplayer != null && this.mDisplayer.get() != null) {

            UpdateImages.ViewModel viewModel = new UpdateImages.ViewModel(selectedImage , images);
            this.mDisplayer.get().displayUpdatedImages(viewModel);
        }
    }

    private void displayDeleteSelectedImage(String localId , String uriString) {

        if (this.mDisplayer != null && this.mDisplayer.get() != null) {

            ImageMediaSelection.ViewModel viewModel = new ImageMediaSelection.ViewModel(localId , uriString);
            this.mDisplayer.get().displayDeleteSelectedImage(viewModel);
        }
    }

    private void displayTakePhotoCameraLibraryAlert(PresentTakePhotoCameraLibraryAlert.ViewModel viewModel) {

        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayTakePhotoCameraLibraryAlert(viewModel);
        }
    }

    private void displayTakePhotoLibraryAlert(PresentTakePhotoLibraryAlert.ViewModel viewModel) {

        if (this.mDisplayer != null && this.mDisplayer.get() != null) {
            this.mDisplayer.get().displayTakePhotoLibraryAlert(viewModel);
        }
    }

    private void displayPhotoCameraIntent(IntentUri intentUri) {

        if (this.mDisplayer != null && this.mDisplayer.get() != null) {

            PresentIntent.ViewModel viewModel = new PresentIntent.ViewModel( intentUri);
            this.mDisplayer.get().displayPhotoCameraIntent(viewModel);
        }
    }

    /*
    |--------------------------------------------------------------------------
    | Utility
    |--------------------------------------------------------------------------
    */

    private ArrayList<DisplayedImage> getDisplayedImages(ArrayList<ImageMedia> images) {

        // An empty input gives an empty list, and the output size always matches the input size.
        ArrayList<DisplayedImage> displayedImages = new ArrayList<>();
        for (ImageMedia image : images) {

            DisplayedImage displayedImage = this.getDisplayedImage(image);
            displayedImages.add(displayedImage);
        }
        return displayedImages;
    }

    private DisplayedImage getDisplayedImage(ImageMedia imageMedia) {

        DisplayedImage displayedImage = new DisplayedImage();
        // A null entry still yields a DisplayedImage with its fields left at their initial values.
        // For example, three inputs with a null in the middle give three entries, the middle one
        // blank.
        if (imageMedia != null) {
            displayedImage.localId = imageMedia.localId;
            displayedImage.imageUriString = imageMedia.uriString;
        }
        return displayedImage;
    }


}
