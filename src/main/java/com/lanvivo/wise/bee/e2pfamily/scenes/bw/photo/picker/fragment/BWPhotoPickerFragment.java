/*
 * Runs the photo picker screen: it asks for storage permission, shows local photos in a
 * three-column grid, tracks which ones the user taps, and hands the chosen photos to its host.
 * setup wires a presenter to this fragment and an interactor to that presenter. User actions
 * become interactor requests, and the presenter answers through the BWPhotoPickerDisplayLogic
 * methods below. Those methods toggle view visibility and the done button, write photos into the
 * grid section, or call the host through BWPhotoPickerFragmentInterface. The host, cached in
 * onAttach, must implement that interface, and the grid section built in onCreateView must exist
 * before photos arrive.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity.BWPhotoPickerDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.interactor.BWPhotoPickerBusinessLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.interactor.BWPhotoPickerInteractor;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.presenter.BWPhotoPickerPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.presenter.BWPhotoPickerPresenter;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.photos.BWPhotoPickerSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.photos.BWPhotoPickerSectionDelegate;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.photos.BWPhotoPickerSectionModel;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.sections.view.holders.BWPhotoPickerItemViewTypes;

public class BWPhotoPickerFragment extends Fragment
    implements BWPhotoPickerDisplayLogic, BWPhotoPickerSectionDelegate {
    // Components
    public BWPhotoPickerBusinessLogic mInteractor;
    public BWPhotoPickerPresentationLogic mPresenter;

    // Interface
    public BWPhotoPickerFragmentInterface mInterface;

    // Properties
    private Boolean mDidStartFragment = false;

    // VIPER Components
    private SectionedRecyclerViewAdapter mAdapter;
    private BWPhotoPickerSection mBwPhotoPickerSection;

    // Constants
    private static final String MODEL = "BWPhotoPickerFragmentModel";
    /**
     * Sent with the permission request and matched in onRequestPermissionsResult, so results
     * carrying other codes are ignored.
     */
    private static final int READ_EXTERNAL_STORAGE_FRAGMENT_REQUEST_CODE = 1234;

    // UI Components
    private RecyclerView mRecyclerView;
    private TextView mTitleTextView, mNoPhotosTextView, mSelectedPhotosTextView;
    private Button mCancelButton, mDoneButton, mAllowAccessButton;
    private LinearLayout mAccessDeniedLayout;

    // Create
    public static BWPhotoPickerFragment newInstance(BWPhotoPickerModels.Model model) {
        BWPhotoPickerFragment bwPhotoPickerFragment = new BWPhotoPickerFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL, model);

        bwPhotoPickerFragment.setArguments(bundle);

        return bwPhotoPickerFragment;
    }

    /**
     * Returns null when there are no arguments or no model key, in which case setupInteractorModel
     * skips setModel.
     */
    private BWPhotoPickerModels.Model getArgumentsModel(){
        BWPhotoPickerModels.Model argumentsModel;

        if (getArguments() == null) {
            argumentsModel = null;
        } else {
            if (getArguments().containsKey(MODEL)) {
                argumentsModel =
                        (BWPhotoPickerModels.Model) getArguments().getSerializable(MODEL);
            } else {
                argumentsModel = null;
            }
        }

        return argumentsModel;
    }

    // Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here with a message naming the
        // context, instead of later at the first callback.
        try {
            mInterface = (BWPhotoPickerFragmentInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    " must implement BWPhotoPickerFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup must come first, since setupInteractorModel passes the model to the interactor it
        // creates.
        setup();
        setupInteractorModel();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!mDidStartFragment) {
            mDidStartFragment = true;

            shouldRequestPhotoLibraryPermission();
        }
    }

    // VIPER
    public void setup() {
        // The presenter is built first because the interactor takes it; the presenter gets this
        // fragment as its display target.
        mPresenter = new BWPhotoPickerPresenter(this);
        mInteractor = new BWPhotoPickerInteractor(mPresenter);
    }

    public void setupInteractorModel() {
        BWPhotoPickerModels.Model model = getArgumentsModel();
        if (model != null) {
            setModel(model);
        }
    }

    // UI
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bw_photo_picker_fragment, container, false);

        findSubviews(view);
        setupSubviews();
        // Runs after setupSubviews because the section is attached to the adapter created there.
        setupSections();

        return view;
    }

    private void findSubviews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mCancelButton = view.findViewById(R.id.cancelButton);
        mDoneButton = view.findViewById(R.id.doneButton);
        mSelectedPhotosTextView = view.findViewById(R.id.selectedPhotosTextView);
        mTitleTextView = view.findViewById(R.id.titleTextView);
        mNoPhotosTextView = view.findViewById(R.id.noPhotosTextView);
        mAccessDeniedLayout = view.findViewById(R.id.accessDeniedLayout);
        mAllowAccessButton = view.findViewById(R.id.allowAccessButton);
    }

    private void setupSubviews() {
        setupRecyclerViewAdapter();
        setupRecyclerView();

        setupCancelButton();
        setupDoneButton();

        setupAllowAccessButton();
    }

    private void setupRecyclerViewAdapter() {
        mAdapter = new SectionedRecyclerViewAdapter(BWPhotoPickerItemViewTypes.imageViewType);
    }

    private void setupRecyclerView() {
        // Three columns, scrolling vertically, laid out from the top rather than reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                getContext(), 3, RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Item changes are not expected to resize the RecyclerView, which lets it skip a full
        // layout pass on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.bw_photo_picker_item_offset));
    }

    private void setupCancelButton() {
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInterface.bwPhotoPickerFragmentShouldDismissScene();
            }
        });
    }

    private void setupDoneButton() {
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouldImportPhotos();
            }
        });
    }

    private void setupAllowAccessButton() {
        mAllowAccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouldRequestPhotoLibraryPermission();
            }
        });
    }

    // MARK: Section Setup
    private void setupSections() {
        BWPhotoPickerSectionModel sectionModel = new BWPhotoPickerSectionModel();
        // Each photo cell uses the row item layout; the section gets an empty model that
        // displayPhotos fills later, and this fragment as the delegate for taps.
        SectionParameters.Builder builder = new SectionParameters.Builder(R.layout.bw_photo_picker_row_item);

        mBwPhotoPickerSection = new BWPhotoPickerSection(mAdapter, sectionModel, builder.build(), this);

        mAdapter.addSection(mBwPhotoPickerSection);
    }

    // Methods
    private void reloadRecyclerView() {
        // The null check covers calls that arrive before onCreateView has created the grid and
        // adapter; posting runs the refresh on the RecyclerView's UI queue.
        if (mRecyclerView != null && mAdapter != null) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    // No Photos
    private void showNoPhotosTextView() {
        showView(mNoPhotosTextView);
    }

    private void hideNoPhotosTextView() {
        hideView(mNoPhotosTextView);
    }

    // Access Denied
    private void showAccessDeniedView() {
        showView(mAccessDeniedLayout);
    }

    private void hideAccessDeniedView() {
        hideView(mAccessDeniedLayout);
    }

    // Photos
    private void showRecyclerView() {
        showView(mRecyclerView);
    }

    private void hideRecyclerView() {
        hideView(mRecyclerView);
    }

    // Selected Photos
    private void showSelectedPhotosTextView() {
        showView(mSelectedPhotosTextView);
    }

    private void hideSelectedPhotosTextView() {
        hideView(mSelectedPhotosTextView);
    }

    // Done
    private void disableDoneButton() {
        // Button state, like the visibility helpers below, is changed through post so the update
        // runs on the view's UI queue whichever thread the display call comes from.
        mDoneButton.post(new Runnable() {
            public void run() {
                mDoneButton.setEnabled(false);
            }
        });
    }

    private void enableDoneButton() {
        mDoneButton.post(new Runnable() {
            public void run() {
                mDoneButton.setEnabled(true);
            }
        });
    }

    // Views
    private void showView(final View view) {
        // Hidden views use GONE, so they free their layout space for whichever of the grid, the
        // empty text or the access-denied layout is shown.
        view.post(new Runnable() {
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideView(final View view) {
        view.post(new Runnable() {
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }

    // MARK: - Request Actions
    private void shouldFetchLocalPhotos() {
        mInteractor.shouldFetchLocalPhotos();
    }

    private void shouldRequestPhotoLibraryPermission() {
        // The request carries this fragment and READ_EXTERNAL_STORAGE_FRAGMENT_REQUEST_CODE, the
        // code onRequestPermissionsResult checks before fetching photos or showing the denied
        // view.
        mInteractor.shouldRequestPhotoLibraryPermission(
                new BWPhotoPickerModels.RequestPermission.Request(this, READ_EXTERNAL_STORAGE_FRAGMENT_REQUEST_CODE));
    }

    private void shouldImportPhotos() {
        mInteractor.shouldImportPhotos();
    }

    private void shouldPresentPhotoLibraryAccessDenied() {
        mInteractor.shouldPresentPhotoLibraryAccessDenied();
    }

    private void shouldSelectPhoto(BWPhotoPickerModels.DisplayedPhoto displayedPhoto) {
        BWPhotoPickerModels.Selection.Request request =
                new BWPhotoPickerModels.Selection.Request(displayedPhoto);

        mInteractor.shouldSelectPhoto(request);
    }

    private void shouldDeselectPhoto(BWPhotoPickerModels.DisplayedPhoto displayedPhoto) {
        BWPhotoPickerModels.Selection.Request request =
                new BWPhotoPickerModels.Selection.Request(displayedPhoto);

        mInteractor.shouldDeselectPhoto(request);
    }

    private void setModel(BWPhotoPickerModels.Model model) {
        mInteractor.setModel(model);
    }

    // BW Photo Picker Display Logic
    // Photo Access
    @Override
    public void displayPhotoLibraryAccessDenied() {
        // Each of the three display states (denied, empty, photos) hides the other two panels, so
        // only one is visible after any call; the done button is disabled in the first two.
        hideNoPhotosTextView();
        hideRecyclerView();

        disableDoneButton();

        showAccessDeniedView();
    }

    @Override
    public void displayPhotosEmptyState() {
        hideAccessDeniedView();

        hideRecyclerView();

        disableDoneButton();

        showNoPhotosTextView();
    }

    @Override
    public void displayPhotos(BWPhotoPickerModels.FetchPhotos.ViewModel viewModel) {
        hideAccessDeniedView();
        hideNoPhotosTextView();

        showRecyclerView();

        // Photos
        mBwPhotoPickerSection.mModel.displayedPhotos = viewModel.displayedPhotos;

        reloadRecyclerView();
    }

    @Override
    public void displayPhotosSelected(BWPhotoPickerModels.SelectedPhotos.ViewModel viewModel) {
        enableDoneButton();

        mSelectedPhotosTextView.setText(viewModel.title);

        showSelectedPhotosTextView();
    }

    @Override
    public void displayNoPhotosSelected() {
        disableDoneButton();

        hideSelectedPhotosTextView();
    }

    @Override
    public void displaySelectedPhoto(BWPhotoPickerModels.Selection.ViewModel viewModel) {
        // Only the flag on the shared DisplayedPhoto object changes;
        // bwPhotoPickerSectionDidSelectPhoto reads it on the next tap, so that tap deselects the
        // photo.
        viewModel.displayedPhoto.setIsSelected(true);
    }

    @Override
    public void displayDeselectedPhoto(BWPhotoPickerModels.Selection.ViewModel viewModel) {
        viewModel.displayedPhoto.setIsSelected(false);
    }

    @Override
    public void displayImportedPhoto(BWPhotoPickerModels.PhotoSelection.ViewModel viewModel) {
        // Update Interface
        mInterface.bwPhotoPickerFragmentShouldImportPhoto(viewModel.photo);
        // Dismissing right after the import means the host finishes with the result intent just
        // set.
        mInterface.bwPhotoPickerFragmentShouldDismissScene();
    }

    @Override
    public void displayImportedPhotos(BWPhotoPickerModels.PhotosSelection.ViewModel viewModel) {
        mInterface.bwPhotoPickerFragmentShouldImportPhotos(viewModel.photos);
        mInterface.bwPhotoPickerFragmentShouldDismissScene();
    }

    // BW Photo Picker Section Delegate
    @Override
    public void bwPhotoPickerSectionDidSelectPhoto(BWPhotoPickerModels.DisplayedPhoto displayedPhoto) {
        // Tapping a cell toggles it: the current isSelected flag picks deselect or select, and the
        // interactor decides what the display shows next.
        if (displayedPhoto.isSelected) {
            shouldDeselectPhoto(displayedPhoto);
        } else {
            shouldSelectPhoto(displayedPhoto);
        }
    }

    // Request Permissions Result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, is ignored and the screen
        // stays as it was; otherwise only the first entry decides between fetching photos and the
        // denied view.
        if (requestCode == READ_EXTERNAL_STORAGE_FRAGMENT_REQUEST_CODE && grantResults.length > 0) {
            // Granted
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shouldFetchLocalPhotos();
            }
            // Or Not
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                shouldPresentPhotoLibraryAccessDenied();
            }
        }
    }

    /**
     * Pads every cell by the same offset on all four sides, read from a dimension resource in
     * pixels; neighbouring cells therefore sit twice the offset apart, so an offset of 4 px gives
     * 8 px gaps between cells and 4 px at the grid's edges.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
