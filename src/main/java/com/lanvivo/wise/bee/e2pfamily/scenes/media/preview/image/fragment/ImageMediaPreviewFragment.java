/*
 * Shows one large selected image above a horizontal strip of thumbnails, and builds the scene's
 * presenter, interactor and router in setup(). The presenter gets this fragment as its display and
 * the interactor gets the presenter. User actions go to the interactor or router, and the display
 * methods update the main image, placeholder and section model. New photos arrive from the picker
 * through onActivityResult, or from the camera after a permission grant, and both paths go back to
 * the interactor. setup() runs in onCreate, so the collaborators exist before onStart starts the
 * first fetch and before any listener fires.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity.BWPhotoPickerActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.activity.ImageMediaPreviewDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.interactor.ImageMediaPreviewBusinessLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.interactor.ImageMediaPreviewInteractor;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.models.ImageMediaPreviewModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.presenter.ImageMediaPreviewPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.presenter.ImageMediaPreviewPresenter;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.router.ImageMediaPreviewRouter;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.router.ImageMediaPreviewRoutingLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.image.ImageMediaPreviewSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.image.ImageMediaPreviewSectionDelegate;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.image.ImageMediaPreviewSectionModel;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.sections.view.holders.ImageMediaPreviewItemViewTypes;

import java.util.ArrayList;

public class ImageMediaPreviewFragment extends Fragment implements
        ImageMediaPreviewDisplayLogic,
        ImageMediaPreviewSectionDelegate {

    //region Constants
    private static final int PHOTO_CAMERA_FRAGMENT_REQUEST_CODE = 1234;
    //endregion

    //region Variables
    //region Public
    //region Configuration

    public ImageMediaPreviewBusinessLogic mInteractor;
    /**
     * Closes the activity and opens other scenes. Assigned in setup(), like the interactor and
     * presenter.
     */
    public ImageMediaPreviewRoutingLogic mRouter;
    public ImageMediaPreviewPresentationLogic mPresenter;
    /**
     * The host activity, cast in onAttach.
     */
    public ImageMediaPreviewFragmentInterface mInterface;

    //endregion
    //region Sections
    private ImageMediaPreviewSection mImageMediaPreviewSection;
    //endregion

    //endregion

    //region Private
    //region Subviews
    private RecyclerView mRecyclerView;
    private ImageView mBackgroundImageView;
    private ImageButton mDeleteButton;
    private Button mCancelButton;
    private ImageView mImageView;
    private ImageView mPlaceholderImageView;
    private Button mNextButton;
    //endregion

    //region Adapters
    private SectionedRecyclerViewAdapter mAdapter;
    //endregion
    //region State
    private Boolean mDidStartFragment = false;
    //endregion
    //endregion
    //endregion

    //region Lifecycle
    public static ImageMediaPreviewFragment newInstance() {
        return new ImageMediaPreviewFragment();
    }
    //region LifeCycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a message naming
        // the context, not later at first use.
        try {
            this.mInterface = (ImageMediaPreviewFragmentInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ImageMediaPreviewFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onStart, so mInteractor and mRouter are set before any
        // click listener or the first fetch can use them.
        setup();
    }
    //endregion

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, including after returning from the
        // picker or camera. The flag limits the fetch to the first start of this instance.
        if (!this.mDidStartFragment) {
            this.mDidStartFragment = true;
            this.mInteractor.shouldFetchImages();
        }
    }
    //endregion

    //region Setup
    public void setup() {
        // The presenter is built first because the interactor's constructor needs it.
        ImageMediaPreviewPresenter presenter = new ImageMediaPreviewPresenter(this);
        ImageMediaPreviewInteractor interactor = new ImageMediaPreviewInteractor(presenter);
        ImageMediaPreviewRouter router = new ImageMediaPreviewRouter(this);

        //Connect
        this.mPresenter = presenter;
        this.mInteractor = interactor;
        this.mRouter = router;

    }
    //endregion

    //region View lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.image_media_preview_fragment, container, false);
        findSubviews(view);
        // Creates the adapter before setupSections, which adds the section to mAdapter.
        setupSubviews();
        setupSections();
        return view;
    }
    //endregion

    //region Setup
    //region Setup Subviews
    private void findSubviews(View view) {
        this.mRecyclerView = view.findViewById(R.id.recyclerView);
        this.mBackgroundImageView = view.findViewById(R.id.backgroundImageView);
        this.mDeleteButton = view.findViewById(R.id.deleteButton);
        this.mCancelButton = view.findViewById(R.id.cancelButton);
        this.mImageView = view.findViewById(R.id.imageView);
        this.mPlaceholderImageView = view.findViewById(R.id.placeholderImageView);
        this.mNextButton = view.findViewById(R.id.nextButton);
    }

    private void setupSubviews() {
        // The adapter must exist before setupRecyclerView attaches it.
        setupRecyclerViewAdapter();
        setupRecyclerView();
        setupCancelButton();
        setupDeleteButton();
        setupImageView();
        setupNextButton();
    }
    //endregion

    /*
     * Adapter setup
     */
    private void setupRecyclerViewAdapter() {
        mAdapter = new SectionedRecyclerViewAdapter(ImageMediaPreviewItemViewTypes.imageViewType);
    }

    private void setupRecyclerView() {
        // A horizontal, non-reversed strip of thumbnails.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        // The offset is a dimension resource, resolved to pixels inside the decoration.
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.image_media_preview_item_offset));
    }

    /**
     * Gives every item the same inset on all four sides. Neighbours are therefore two offsets
     * apart: with an 8px offset, items sit 16px from each other and 8px from the strip's edges.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            // getDimensionPixelSize turns the resource into a whole number of pixels.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Overwrites whatever the superclass put in outRect with the uniform inset.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

    private void setupDeleteButton() {
        this.mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the interactor's current selection; the result comes back through
                // displayDeleteSelectedImage.
                mInteractor.shouldDeleteSelectedImage();
            }
        });
    }

    private void setupCancelButton() {
        this.mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRouter.finishActivity();
            }
        });
    }

    private void setupImageView() {
        this.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the large image asks the interactor to offer photo sources; this
                // fragment shows whichever alert it is given.
                mInteractor.shouldPresentTakePhotoAlert();
            }
        });
    }

    private void setupNextButton() {
        this.mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRouter.navigateToSelectPupilsScene();
            }
        });
    }

    /*
     * Section setup
     */
    private void setupSections() {
        // Starts empty; displayFetchedImages fills displayedImages later.
        ImageMediaPreviewSectionModel model = new ImageMediaPreviewSectionModel();
        SectionParameters parameters = new SectionParameters.Builder(R.layout.image_media_preview_row_item)
                .build();
        // Passing this as delegate routes thumbnail taps to
        // imageMediaPreviewSectionDidSelectImage.
        mImageMediaPreviewSection = new ImageMediaPreviewSection(mAdapter, model, parameters, this);
        mAdapter.addSection(mImageMediaPreviewSection);
    }


    //endregion

    //region RecyclerView
    private void reloadRecyclerView() {
        // Skips the refresh if the views or adapter have not been created yet.
        if (this.mRecyclerView != null && this.mAdapter != null) {
            // Posting defers notifyDataSetChanged to the view's message queue instead of running
            // it inside the caller's current frame of work.
            this.mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    //endregion

    //region DisplayLogic
    @Override
    public void displayWillFetchImages() {
    }

    @Override
    public void displayDidFetchImages() {
    }

    @Override
    public void displayFetchedImages(ImageMediaPreviewModels.FetchImagesMedia.ViewModel viewModel) {
        // Swaps in the presented list and then redraws the whole strip.
        mImageMediaPreviewSection.mModel.displayedImages = viewModel.displayedImages;
        reloadRecyclerView();
    }

    @Override
    public void displaySelectedImage(ImageMediaPreviewModels.ImageMediaSelection.ViewModel viewModel) {
        // Updates the large image and placeholder first, then marks the selection in the section
        // model.
        setImage(viewModel.imageUriString);
        displayPlaceholderImageIfNeeded(viewModel.imageUriString);
        mImageMediaPreviewSection.mModel.selectImage(viewModel.localId, viewModel.imageUriString);
    }

    @Override
    public void displayUpdatedImages(ImageMediaPreviewModels.UpdateImages.ViewModel viewModel) {
        setImage(viewModel.selectedImageMedia.uriString);
        displayPlaceholderImageIfNeeded(viewModel.selectedImageMedia.uriString);
        // Replaces the section's images with the updated set; the large image follows
        // selectedImageMedia.
        mImageMediaPreviewSection.mModel.updateImages(viewModel.images);
    }

    @Override
    public void displayDeleteSelectedImage(ImageMediaPreviewModels.ImageMediaSelection.ViewModel viewModel) {
        setImage(viewModel.imageUriString);
        displayPlaceholderImageIfNeeded(viewModel.imageUriString);
        // Passing null as the URI clears the deleted slot in the section model.
        mImageMediaPreviewSection.mModel.updateImage(viewModel.localId, null);
    }

    @Override
    public void displayTakePhotoCameraLibraryAlert(final ImageMediaPreviewModels.PresentTakePhotoCameraLibraryAlert.ViewModel viewModel) {
        // Without an attached activity there is no context for a dialog, so the alert is dropped.
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(viewModel.title);
        builder.setMessage(viewModel.message);
        // The list order sets the index that reaches onClick: 0 is take photo, 1 is library, 2 is
        // cancel.
        builder.setItems(new CharSequence[]{viewModel.takePhotoTitle, viewModel.photoLibraryTitle, viewModel.cancelTitle}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The camera opens only after the permission result arrives in
                        // onRequestPermissionsResult.
                        shouldRequestCameraPermissionsForTakingPhoto();
                        break;
                    case 1:
                        // totalSelectablePhotos comes from the view model and is passed to the
                        // picker scene unchanged.
                        mRouter.navigateToBWPhotoPickerScene(viewModel.totalSelectablePhotos);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                    // Any other index also just closes the dialog.
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void displayTakePhotoLibraryAlert(final ImageMediaPreviewModels.PresentTakePhotoLibraryAlert.ViewModel viewModel) {
        if (getActivity() == null) {
            return;
        }
        // A library-only variant with no camera choice; the positive button opens the picker.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(viewModel.title);
        builder.setMessage(viewModel.message);

        builder.setNegativeButton(viewModel.cancelTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(viewModel.photoLibraryTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mRouter.navigateToBWPhotoPickerScene(viewModel.totalSelectablePhotos);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void displayPhotoCameraIntent(ImageMediaPreviewModels.PresentIntent.ViewModel viewModel) {
        // Started from the fragment with its own request code, so the result returns to this
        // fragment's onActivityResult.
        Intent intent = viewModel.intentUri.intent;
        startActivityForResult(intent, PHOTO_CAMERA_FRAGMENT_REQUEST_CODE);
    }

    //endregion

    //region Section delegate
    @Override
    public void imageMediaPreviewSectionDidSelectImage(String uriString) {
        // Wraps the tapped thumbnail's URI in a selection request; the outcome returns through
        // displaySelectedImage.
        mInteractor.shouldSelectImage(new ImageMediaPreviewModels.ImageMediaSelection.Request(uriString));
    }
    //endregion

    //region Helpers
    private void shouldRequestCameraPermissionsForTakingPhoto() {
        // The request carries this fragment and the camera code; onRequestPermissionsResult below
        // proceeds only when that same code comes back.
        mInteractor.shouldRequestCameraPermissionsForTakingPhoto(new ImageMediaPreviewModels.RequestPermission.Request(ImageMediaPreviewFragment.this, PHOTO_CAMERA_FRAGMENT_REQUEST_CODE));
    }

    private void shouldPresentPhotoCameraActivity() {
        mInteractor.shouldPresentPhotoCameraActivity();
    }

    private void shouldSaveTakenImageMedia() {
        mInteractor.shouldSaveTakenImageMedia();
    }

    /**
     * Wraps one photo in a one-item list, so single and multiple picker results use the same
     * interactor request.
     */
    public void shouldUpdateSelectedImage(LocalPhoto localPhoto) {
        ArrayList<String> uriStrings = new ArrayList<>();
        uriStrings.add(localPhoto.uriString);

        mInteractor.shouldUpdateSelectedImages(new ImageMediaPreviewModels.UpdateImages.Request(uriStrings));
    }

    public void shouldUpdateSelectedImages(ArrayList<LocalPhoto> localPhotos) {
        ArrayList<String> uriStrings = new ArrayList<>();
        // Keeps the picker's order when extracting URIs.
        for (LocalPhoto localPhoto : localPhotos) {
            uriStrings.add(localPhoto.uriString);
        }
        mInteractor.shouldUpdateSelectedImages(new ImageMediaPreviewModels.UpdateImages.Request(uriStrings));
    }

    private void setImage(String imageUriString) {
        // A null or empty URI clears the large image instead of trying to load it.
        if (TextUtils.isEmpty(imageUriString)) {
            Glide.with(mImageView).clear(mImageView);
        } else {
            Glide.with(mImageView).load(imageUriString).into(mImageView);
        }
    }

    private void displayPlaceholderImageIfNeeded(String imageUriString) {
        // The placeholder is visible exactly when there is no image URI, matching setImage's clear
        // case.
        if (TextUtils.isEmpty(imageUriString)) {
            showPlaceholderImageView();
        } else {
            hidePlaceholderImageView();
        }
    }

    private void hidePlaceholderImageView() {
        // Posted to the view's queue, like the list refresh.
        mPlaceholderImageView.post(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the placeholder's space in the layout, so hiding it does not
                // shift other views.
                mPlaceholderImageView.setVisibility(View.INVISIBLE);
            }
        });

    }

    private void showPlaceholderImageView() {
        mPlaceholderImageView.post(new Runnable() {
            @Override
            public void run() {
                mPlaceholderImageView.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region Activity Results
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so both handlers below only see successful
        // results.
        if (resultCode != AppCompatActivity.RESULT_OK) {
            return;
        }
        // Picker results carry photos in the intent extras. The camera result is not read here;
        // the interactor saves the taken image itself.
        switch (requestCode) {
            // Photo picker request
            case BWPhotoPickerActivity.REQUEST_CODE:
                bwPhotoPickerOnActivityResult(data);
                break;
            case PHOTO_CAMERA_FRAGMENT_REQUEST_CODE:
                photoCameraOnActivityResult();
                break;
        }
    }
    //endregion

    private void photoCameraOnActivityResult() {
        shouldSaveTakenImageMedia();
    }

    private void bwPhotoPickerOnActivityResult(Intent data) {
        // A single LOCAL_PHOTO extra wins over LOCAL_PHOTOS; if neither is present, nothing
        // happens.
        if (data.hasExtra(BWPhotoPickerActivity.LOCAL_PHOTO)) {
            shouldUpdateSelectedImage((LocalPhoto) data.getSerializableExtra(BWPhotoPickerActivity.LOCAL_PHOTO));
        } else if (data.hasExtra(BWPhotoPickerActivity.LOCAL_PHOTOS)) {
            shouldUpdateSelectedImages((ArrayList<LocalPhoto>) data.getSerializableExtra(BWPhotoPickerActivity.LOCAL_PHOTOS));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. A denial, or an empty result from an interrupted
        // request, leaves the camera closed and does nothing else.
        if (requestCode == PHOTO_CAMERA_FRAGMENT_REQUEST_CODE && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shouldPresentPhotoCameraActivity();
        }
    }


}
