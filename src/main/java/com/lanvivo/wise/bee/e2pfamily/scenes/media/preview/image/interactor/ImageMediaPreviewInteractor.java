/*
 * Keeps a fixed set of five image slots for the preview scene and turns view requests into slot
 * changes, worker calls and presenter messages. Images fetched by the worker come back through
 * successDidFetchImages, which fills slots from the front and makes the first one the selection.
 * Taking a photo checks camera permission, then builds a camera intent whose output URI is kept in
 * photoUri. After the photo is taken, shouldSaveTakenImageMedia feeds that URI through
 * shouldUpdateSelectedImages like any picked image. Every presenter call goes through a helper
 * that drops it once the weakly held presenter is gone.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.interactor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.managers.file.FileManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.IntentUri;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.presenter.ImageMediaPreviewPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.worker.ImageMediaPreviewWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.worker.ImageMediaPreviewWorkerDelegate;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class ImageMediaPreviewInteractor implements
        ImageMediaPreviewBusinessLogic,
        ImageMediaPreviewDataStore,
        ImageMediaPreviewWorkerDelegate {

    // MARK: - Properties
    private final int IMAGE_COUNT = 5;
    /**
     * Held weakly so this object does not keep the presenter alive; each present helper checks it
     * before use.
     */
    private WeakReference<ImageMediaPreviewPresentationLogic> mPresenter;
    private ImageMediaPreviewWorker mWorker;
    /**
     * Holds IMAGE_COUNT entries from construction on; slots are replaced or edited in place, never
     * added or removed, and an empty uriString marks a free slot.
     */
    private ArrayList<ImageMedia> images = new ArrayList<>(IMAGE_COUNT);
    /**
     * The slot the user is acting on; set by selection or by the first fetched image, and null
     * until then or when a selected id matches no slot.
     */
    private ImageMedia selectedImageMedia;
    /**
     * Output URI of the last camera intent built, read after the photo is taken; reset to null
     * when no intent could be built.
     */
    private Uri photoUri;

    // MARK: - Initialization
    public ImageMediaPreviewInteractor(ImageMediaPreviewPresentationLogic presenter) {
        mPresenter = new WeakReference<>(presenter);
        // The worker reports results back through the delegate methods of this object.
        mWorker = new ImageMediaPreviewWorker(this);
        // Blank placeholders let successDidFetchImages replace slots by index.
        setupImagesMedia();
    }

    private void setupImagesMedia() {
        for (int i = 0; i < IMAGE_COUNT; i++) images.add(new ImageMedia());
    }

    @Override
    public void shouldFetchImages() {
        // The presenter hears that loading started before the fetch begins; results arrive in
        // successDidFetchImages.
        presentWillFetchImages();
        mWorker.fetchImages();
    }

    @Override
    public void shouldRequestCameraPermissionsForTakingPhoto(ImageMediaPreviewModels.RequestPermission.Request request) {
        Fragment fragment = request.getFragment();
        // The fragment is weakly held and may already be gone, in which case nothing is requested.
        if (fragment == null) return;

        // Without CAMERA permission the fragment asks for it with the caller's request code; with
        // it, the camera intent is built and shown at once.
        if (ContextCompat.checkSelfPermission(ContextManager.getInstance().getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[] { Manifest.permission.CAMERA }, request.requestCode);
        } else presentPhotoCameraIfNeeded();
    }

    @Override
    public void shouldSelectImage(ImageMediaPreviewModels.ImageMediaSelection.Request request) {
        // Selected
        selectedImageMedia = getImageMedia(request.localId);
        // Present Selected
        presentSelectedImage(selectedImageMedia);

        // Choosing an empty slot starts the add-photo flow; a slot that already has an image is
        // only shown as selected.
        if (selectedImageMedia != null && TextUtils.isEmpty(selectedImageMedia.uriString)) shouldPresentTakePhotoAlert();
    }

    @Override
    public void shouldUpdateSelectedImages(ImageMediaPreviewModels.UpdateImages.Request request) {
        ArrayList<ImageMedia> updateImagesList = new ArrayList<>();
        ArrayList<String> imageUris = request.imageUriStrings;

        // Fills free slots in list order with URIs in request order, removing each placed URI from
        // the request list. The inner check does not depend on i, so a free slot takes the first
        // remaining URI and a filled slot is skipped. Example: slots 1 and 3 empty, URIs [a, b, c]
        // gives slot 1 = a, slot 3 = b, c stays unplaced, and updateImagesList holds those two
        // slots.
        for (ImageMedia image : images) {
            // Stops once every URI has been placed.
            if (imageUris.size() == 0) break;
            for (int i = 0; i < imageUris.size(); i++) {
                if (TextUtils.isEmpty(image.uriString)) {
                    image.uriString = imageUris.get(i);
                    // Save
                    mWorker.saveImageMedia(image);
                    updateImagesList.add(image);
                    imageUris.remove(i); break;
                }
            }
        }

        presentUpdatedImages(selectedImageMedia, updateImagesList);
    }

    @Override
    public void shouldDeleteSelectedImage() {
        // Clearing uriString makes the slot free again for counting and filling.
        selectedImageMedia.uriString = null;
        mWorker.deleteImageMedia(selectedImageMedia);
        presentDeleteSelectedImage(selectedImageMedia);
    }

    @Override
    public void shouldPresentTakePhotoAlert() {
        // With no free slot there is nothing to add, so no alert is shown.
        if (hasAddedAllImageMedia()) return;
        presentTakePhotoAlertIfNeeded();
    }

    private void presentTakePhotoAlertIfNeeded() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Both alerts carry the free-slot count; for example two filled slots give 3.
        if (intent.resolveActivity(ContextManager.getInstance().getContext().getPackageManager()) == null) {
            // Case the camera isn't available
            presentTakePhotoLibraryAlert(getTotalSelectablePhotos());
            return;
        }

        presentTakePhotoCameraLibraryAlert(getTotalSelectablePhotos());
    }

    @Override
    public void shouldSaveImageToPhotoLibrary(ImageMediaPreviewModels.SaveImagePhotoLibrary.Request request) {
        mWorker.saveImageToPhotoLibrary(request.imageUriString);
    }

    @Override
    public void shouldPresentPhotoCameraActivity() {
        presentPhotoCameraIfNeeded();
    }

    @Override
    public void shouldSaveTakenImageMedia() {
        // Nothing to save when the last attempt built no camera intent.
        if (photoUri == null) return;
        // A mutable copy is needed because shouldUpdateSelectedImages removes entries, which an
        // immutable singleton list would reject.
        ArrayList<String> imageUris  = new ArrayList<>(Collections.singletonList(photoUri.toString()));
        this.shouldUpdateSelectedImages(new ImageMediaPreviewModels.UpdateImages.Request(imageUris));
    }

    private void presentWillFetchImages() {
        // Each present helper below drops its call when the presenter reference is empty.
        if (mPresenter != null && mPresenter.get() != null) mPresenter.get().presentWillFetchImages();
    }

    private void presentDidFetchImages() {
        if (mPresenter != null && mPresenter.get() != null) mPresenter.get().presentDidFetchImages();
    }

    private void presentFetchedImages(ArrayList<ImageMedia> images) {
        if (mPresenter != null && mPresenter.get() != null) mPresenter.get().presentFetchedImages(new ImageMediaPreviewModels.FetchImagesMedia.Response(images));
    }

    private void presentSelectedImage(ImageMedia imageMedia) {
        if (mPresenter != null && mPresenter.get() != null) mPresenter.get().presentSelectedImage(new ImageMediaPreviewModels.ImageMediaSelection.Response(imageMedia));
    }

    private void presentUpdatedImages(ImageMedia selectedImageMedia, ArrayList<ImageMedia> updateImagesList) {
        if (mPresenter != null && mPresenter.get() != null) mPresenter.get().presentUpdatedImages(new ImageMediaPreviewModels.UpdateImages.Response(selectedImageMedia, updateImagesList));
    }

    private void presentDeleteSelectedImage(ImageMedia imageMedia) {
        if (mPresenter != null && mPresenter.get() != null) mPresenter.get().presentDeleteSelectedImage(new ImageMediaPreviewModels.ImageMediaSelection.Response(imageMedia));
    }

    private void presentTakePhotoCameraLibraryAlert(int totalSelectablePhotos) {
        if (mPresenter != null && mPresenter.get() != null) mPresenter.get().presentTakePhotoCameraLibraryAlert(new ImageMediaPreviewModels.PresentTakePhotoCameraLibraryAlert.Response(totalSelectablePhotos));
    }

    private void presentTakePhotoLibraryAlert(int totalSelectablePhotos) {
        if (mPresenter != null && mPresenter.get() != null) mPresenter.get().presentTakePhotoLibraryAlert(new ImageMediaPreviewModels.PresentTakePhotoLibraryAlert.Response(totalSelectablePhotos));
    }

    private void presentPhotoCameraIfNeeded() {
        // photoUri is overwritten on every attempt, so a failed build clears an earlier URI and
        // shouldSaveTakenImageMedia then does nothing.
        IntentUri intentUri = generatePhotoCameraIntent();
        // Save Photo Location if needed
        photoUri = intentUri != null ? intentUri.uri : null;
        // Present Intent
        presentPhotoCameraIntent(intentUri);
    }

    private void presentPhotoCameraIntent(IntentUri intentUri) {
        // A null intent means no context, camera app, file or URI, so nothing is shown.
        if (intentUri == null) return;
        if (mPresenter != null && mPresenter.get() != null) mPresenter.get().presentPhotoCameraIntent(new ImageMediaPreviewModels.PresentIntent.Response(intentUri));
    }

    // MARK: - Worker Delegate
    @Override
    public void successDidFetchImages(ArrayList<ImageMedia> images) {
        // Fetched images replace slots from index 0; slots past the fetched count keep their
        // placeholders, and an empty result leaves the selection unchanged.
        for (int i = 0; i < images.size(); i++) {
            this.images.set(i, images.get(i));
            if (i == 0) selectedImageMedia = images.get(i);
        }
        // The presenter gets the slot list first, then the selection, then the end of loading.
        presentFetchedImages(this.images); presentSelectedImage(selectedImageMedia); presentDidFetchImages();
    }

    // MARK: - Helpers
    private ImageMedia getImageMedia(String imageLocalId) {
        // Matches by localId; returns null when no slot has that id.
        for (ImageMedia image : images) if (image.localId.equals(imageLocalId)) return image;
        return null;
    }

    private Boolean hasAddedAllImageMedia() {
        for (ImageMedia image : images) if (TextUtils.isEmpty(image.uriString)) return false;
        return true;
    }

    /**
     * Counts free slots; with five slots and two filled it returns 3.
     */
    private int getTotalSelectablePhotos() {
        int count = 0;
        for (ImageMedia image : images) if (TextUtils.isEmpty(image.uriString)) count++;
        return count;
    }

    private IntentUri generatePhotoCameraIntent() {
        Context context = ContextManager.getInstance().getContext();
        // Each failed step returns null, so callers need only one null check.
        if (context == null) return null;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(context.getPackageManager()) == null) return null;

        File file = FileManager.createImageFile(context);
        if (file == null) return null;

        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        Uri photoUri = FileProvider.getUriForFile(context, "com.lanvivo.wise.bee.e2pfamily.provider", file);
        if (photoUri == null) return null;

        // EXTRA_OUTPUT makes the camera app write the full-size photo to this URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        return new IntentUri(intent, photoUri);
    }
}
