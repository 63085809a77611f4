/*
 * Screen that lets the user record or pick one video, shows its thumbnail both in a large image
 * view and in a one-section horizontal list, and opens it for playback. setup() builds a presenter
 * around this fragment, an interactor fed by that presenter, and a router, so taps flow out to the
 * interactor or router and results return through the display methods below. The camera, library
 * and permission steps leave the fragment and come back through onRequestPermissionsResult and
 * onActivityResult, matched by the request codes. The thumbnail is kept in two places, the image
 * view and the section model, and each display method updates both.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionParameters;
import com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned.SectionedRecyclerViewAdapter;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.activity.VideoMediaPreviewDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.interactor.VideoMediaPreviewBusinessLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.interactor.VideoMediaPreviewInteractor;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.models.VideoMediaPreviewModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.presenter.VideoMediaPreviewPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.presenter.VideoMediaPreviewPresenter;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.router.VideoMediaPreviewRouter;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.router.VideoMediaPreviewRoutingLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.video.VideoMediaPreviewSection;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.video.VideoMediaPreviewSectionDelegate;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.video.VideoMediaPreviewSectionModel;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.sections.view.holders.VideoMediaPreviewItemViewTypes;

public class VideoMediaPreviewFragment extends Fragment implements VideoMediaPreviewDisplayLogic, VideoMediaPreviewSectionDelegate {

    public VideoMediaPreviewBusinessLogic mInteractor;
    public VideoMediaPreviewRoutingLogic mRouter;
    public VideoMediaPreviewPresentationLogic mPresenter;
    /**
     * Set in onAttach from the host context; the interface declares nothing, so it only forces the
     * host activity to be of that type.
     */
    public VideoMediaPreviewFragmentInterface mInterface;

    private SectionedRecyclerViewAdapter mAdapter;
    /**
     * The camera code is used both for the permission request and for the camera activity result;
     * they arrive through different callbacks, so they do not clash.
     */
    private final static int VIDEO_CAMERA_FRAGMENT_REQUEST_CODE = 1235;
    private final static int VIDEO_LIBRARY_FRAGMENT_REQUEST_CODE = 1236;
    private final static int READ_EXTERNAL_STORAGE_FRAGMENT_REQUEST_CODE = 1237;
    private VideoMediaPreviewSection mVideoMediaPreviewSection;
    private RecyclerView mRecyclerView;
    private ImageView mBackgroundImageView;
    private ProgressBar mProgressBar;
    private ImageButton mDeleteButton;
    private Button mCancelButton;
    private ImageView mImageView;
    private ImageView mPlaceholderImageView;
    private Button mNextButton;
    /**
     * Not saved in the state bundle, so a recreated fragment starts as false and fetches again.
     */
    private Boolean mDidStartFragment = false;

    public static VideoMediaPreviewFragment newInstance() {
        return new VideoMediaPreviewFragment();
    }

    /* Constructors */
    public VideoMediaPreviewFragment() {

    }

    /* Lifecycle Methods */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails at attach time with a message
            // naming the host.
            mInterface = (VideoMediaPreviewFragmentInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement VideoMediaPreviewFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate, before onCreateView and onStart, because the click listeners and the
        // first fetch use mInteractor and mRouter without null checks.
        setup();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment returns to the foreground, for example after
        // the camera or library activity closes; the flag keeps the fetch to the first start of
        // this instance.
        if (!mDidStartFragment) {
            mDidStartFragment = true;
            mInteractor.shouldFetchVideo();
        }
    }

    /* Setup */
    public void setup() {
        // The presenter is built first because the interactor is constructed with it.
        VideoMediaPreviewPresenter presenter = new VideoMediaPreviewPresenter(this);
        VideoMediaPreviewInteractor interactor = new VideoMediaPreviewInteractor(presenter);
        VideoMediaPreviewRouter router = new VideoMediaPreviewRouter(this);
        mPresenter = presenter;
        mInteractor = interactor;
        mRouter = router;
    }

    /* View Creation */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.video_media_preview_fragment, container, false);
        // Order matters: views must be found before they are configured, and the adapter is
        // created in setupSubviews before setupSections adds a section to it.
        findSubviews(view);
        setupSubviews();
        setupSections();
        return view;
    }

    /* Setup UI */
    private void findSubviews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mBackgroundImageView = view.findViewById(R.id.backgroundImageView);
        mProgressBar = view.findViewById(R.id.progressBar);
        mDeleteButton = view.findViewById(R.id.deleteButton);
        mCancelButton = view.findViewById(R.id.cancelButton);
        mImageView = view.findViewById(R.id.imageView);
        mPlaceholderImageView = view.findViewById(R.id.placeholderImageView);
        mNextButton = view.findViewById(R.id.nextButton);
    }

    private void setupSubviews() {
        // The adapter must exist before setupRecyclerView attaches it and before setupSections
        // uses it.
        setupRecyclerViewAdapter();
        setupRecyclerView();
        setupCancelButton();
        setupDeleteButton();
        setupImageView();
        setupNextButton();
    }

    private void setupRecyclerViewAdapter() {
        // Setup Recycler View Adapter
        mAdapter = new SectionedRecyclerViewAdapter(VideoMediaPreviewItemViewTypes.videoViewType);
    }

    private void setupRecyclerView() {
        // Setup Recycler View
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        // Every row gets the same offset on all sides, so two neighbouring items are separated by
        // twice that offset.
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.video_media_preview_item_offset));
    }

    private void setupDeleteButton() {
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInteractor.shouldDeleteVideo();
            }
        });
    }

    private void setupCancelButton() {
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRouter.finishActivity();
            }
        });
    }

    private void setupImageView() {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the large thumbnail asks the interactor to present the video; the answer
                // comes back through displayVideo.
                mInteractor.shouldPresentVideo();
            }
        });
    }

    private void setupNextButton() {
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next and Cancel go straight to the router without the interactor.
                mRouter.navigateToSelectPupilsScene();
            }
        });
    }

    private void setupSections() {
        VideoMediaPreviewSectionModel sectionModel = new VideoMediaPreviewSectionModel();
        SectionParameters sectionParameters = (new SectionParameters.Builder(R.layout.video_media_preview_row_item)).build();
        // The fragment is passed as delegate so a tap on the row calls
        // videoMediaPreviewSectionDidSelectVideo here.
        mVideoMediaPreviewSection = new VideoMediaPreviewSection(mAdapter, sectionModel, sectionParameters, this);
        mAdapter.addSection(mVideoMediaPreviewSection);
    }

    private void reloadRecyclerView() {
        // Display callbacks can arrive before onCreateView or after the views are gone; in that
        // case the reload is skipped.
        if (mRecyclerView != null && mAdapter != null) {
            // Posting queues the refresh on the view's main-thread queue instead of running it
            // inside the current call.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /* User Interaction Logic */
    private void shouldRequestCameraPermissionsForTakingVideo() {
        // The request carries this fragment and the code, so the permission answer is delivered to
        // onRequestPermissionsResult here under the same code.
        VideoMediaPreviewModels.RequestPermission.Request request = new VideoMediaPreviewModels.RequestPermission.Request(this, VIDEO_CAMERA_FRAGMENT_REQUEST_CODE);
        mInteractor.shouldRequestCameraPermissionsForTakingVideo(request);
    }

    private void shouldRequestVideoLibraryPermission() {
        VideoMediaPreviewModels.RequestPermission.Request request = new VideoMediaPreviewModels.RequestPermission.Request(this, READ_EXTERNAL_STORAGE_FRAGMENT_REQUEST_CODE);
        mInteractor.shouldRequestVideoLibraryPermission(request);
    }

    private void shouldPresentVideoCameraActivity() {
        mInteractor.shouldPresentVideoCameraActivity();
    }

    private void shouldPresentVideoLibraryActivity() {
        mInteractor.shouldPresentVideoLibraryActivity();
    }

    /* Display Logic */
    @Override
    public void displayTakeVideoCameraLibraryAlert(VideoMediaPreviewModels.PresentTakeVideoCameraLibraryAlert.ViewModel viewModel) {
        // Without an attached activity there is no context for the dialog, so nothing is shown.
        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(viewModel.title);
        builder.setMessage(viewModel.message);
        // The switch below matches items by position: 0 takes a video, 1 opens the library, 2
        // cancels, so reordering this array means reordering the cases.
        builder.setItems(new CharSequence[]{viewModel.takeVideoTitle, viewModel.videoLibraryTitle, viewModel.cancelTitle}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0: {
                        shouldRequestCameraPermissionsForTakingVideo();
                        break;
                    }
                    case 1: {
                        shouldRequestVideoLibraryPermission();
                        break;
                    }
                    case 2: {
                        dialogInterface.dismiss();
                        break;
                    }
                    // Any other index also just closes the dialog.
                    default: {
                        dialogInterface.dismiss();
                        break;
                    }
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void displayTakeVideoLibraryAlert(VideoMediaPreviewModels.PresentTakeVideoCameraAlert.ViewModel viewModel) {
        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(viewModel.title);
        builder.setMessage(viewModel.message);
        builder.setNegativeButton(viewModel.cancelTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(viewModel.videoLibraryTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                shouldRequestVideoLibraryPermission();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void displayVideoCameraIntent(VideoMediaPreviewModels.PresentIntentUri.ViewModel viewModel) {
        // Its result comes back to onActivityResult under the camera code.
        startActivityForResult(viewModel.intentUri.intent, VIDEO_CAMERA_FRAGMENT_REQUEST_CODE);
    }

    @Override
    public void displayVideoLibraryIntent(VideoMediaPreviewModels.PresentIntent.ViewModel viewModel) {
        startActivityForResult(viewModel.intent, VIDEO_LIBRARY_FRAGMENT_REQUEST_CODE);
    }

    @Override
    public void displayWillGenerateThumbnail() {
        // Clears the previous thumbnail from both the model and the image view, then swaps the
        // placeholder for the spinner; displayDidGenerateThumbnail reverses the spinner and
        // placeholder.
        mVideoMediaPreviewSection.mModel.updateVideoThumbnail(null);
        mVideoMediaPreviewSection.mModel.updateVideoLoading(true);
        setVideoThumbnail(null);
        hidePlaceholderImageView();
        showProgressBar();
    }

    @Override
    public void displayDidGenerateThumbnail() {
        mVideoMediaPreviewSection.mModel.updateVideoLoading(false);
        hideProgressBar();
        showPlaceholderImageView();
    }

    @Override
    public void displayThumbnail(VideoMediaPreviewModels.ThumbnailGeneration.ViewModel viewModel) {
        // The bitmap is stored in the image view and the section model, then the list is reloaded
        // so the row redraws with it.
        setVideoThumbnail(viewModel.bitmap);
        mVideoMediaPreviewSection.mModel.updateVideoThumbnail(viewModel.bitmap);
        reloadRecyclerView();
    }

    @Override
    public void displayDeleteVideo() {
        // Clears both copies of the thumbnail; the list is not reloaded here.
        mVideoMediaPreviewSection.mModel.updateVideoThumbnail(null);
        setVideoThumbnail(null);
    }

    @Override
    public void displayVideo(VideoMediaPreviewModels.PresentVideo.ViewModel viewModel) {
        // The presenter supplies a string, which is turned into a Uri for the router.
        mRouter.navigateToVideoActivity(Uri.parse(viewModel.uriString));
    }

    /* VideoMediaPreviewSectionDelegate */
    @Override
    public void videoMediaPreviewSectionDidSelectVideo(String uriString) {
        mInteractor.shouldSelectVideoMedia();
    }

    /* Public Methods */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results and unknown request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case VIDEO_CAMERA_FRAGMENT_REQUEST_CODE: {
                    videoCameraOnActivityResult();
                    break;
                }
                case VIDEO_LIBRARY_FRAGMENT_REQUEST_CODE: {
                    videoLibraryOnActivityResult(data);
                    break;
                }
            }
        }
    }

    /* Private methods */
    private void videoCameraOnActivityResult() {
        // The camera result may carry no data; the interactor kept the uri it asked the camera
        // to write to.
        mInteractor.shouldSaveTakenVideoMedia();
    }

    private void videoLibraryOnActivityResult(Intent intent) {
        // Expects the picker to return an intent whose data is the chosen video's uri.
        Uri videoUri = intent.getData();
        shouldSaveVideoMedia(videoUri);
    }

    private void shouldSaveVideoMedia(Uri videoUri) {
        // Library picks go straight to thumbnail generation, passing the uri as a string.
        VideoMediaPreviewModels.ThumbnailGeneration.Request request = new VideoMediaPreviewModels.ThumbnailGeneration.Request(videoUri.toString());
        mInteractor.shouldGenerateThumbnail(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; a denial or an empty result array does nothing,
        // so the flow stops silently.
        switch (requestCode) {
            case VIDEO_CAMERA_FRAGMENT_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shouldPresentVideoCameraActivity();
                }
                break;
            }
            case READ_EXTERNAL_STORAGE_FRAGMENT_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shouldPresentVideoLibraryActivity();
                }
                break;
            }
        }
    }

    private void setVideoThumbnail(Bitmap bitmap) {
        // With a null bitmap Glide clears the view, which also cancels any load still pending on
        // it.
        if (bitmap != null) {
            Glide.with(mImageView)
                    .load(bitmap)
                    .into(mImageView);
        } else {
            Glide.with(mImageView)
                    .clear(mImageView);
        }
    }

    private void hideView(final View view) {
        // Visibility changes are posted, so they run on the main thread in the order queued; a
        // hide followed by a show in the same turn ends visible.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }

    private void showView(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hidePlaceholderImageView() {
        hideView(mPlaceholderImageView);
    }

    private void showPlaceholderImageView() {
        showView(mPlaceholderImageView);
    }

    private void hideProgressBar() {
        hideView(mProgressBar);
    }

    private void showProgressBar() {
        showView(mProgressBar);
    }


    /* Private Classes */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        /**
         * Offset in pixels, applied to each side of every item.
         */
        private int mItemOffset;

        ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        ItemOffsetDecoration(@NonNull Context context, int itemOffsetId) {
            // Resolves a dimension resource to whole pixels; if it resolves to 8 px, each item
            // gets 8 px on every side and neighbours sit 16 px apart.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Overwrites whatever the default offsets were with the same value on all four sides.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
