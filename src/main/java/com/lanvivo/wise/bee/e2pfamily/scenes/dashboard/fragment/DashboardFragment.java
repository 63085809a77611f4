/*
 * Runs the dashboard screen. It wires the logout, settings, learning journey, take-photo and
 * take-video controls to the interactor or the router. It also receives display calls through
 * DashboardDisplayLogic, since DashboardPresenter is built with this fragment. Photo and video
 * taps ask the interactor for a source alert. The alert's choices lead to the photo picker or to
 * permission requests, and a granted permission asks the interactor to present the camera or
 * library. The display methods start those intents for a result, and onActivityResult routes each
 * successful result by request code to the interactor's save methods. setup runs in onCreate, so
 * the router and interactor exist before onCreateView attaches the listeners that use them.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.models.generic.LocalPhoto;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity.BWPhotoPickerActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.activity.DashboardDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.interactor.DashboardBusinessLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.interactor.DashboardInteractor;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.models.DashboardModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.presenter.DashboardPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.presenter.DashboardPresenter;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.router.DashboardRouter;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.router.DashboardRoutingLogic;

import java.util.ArrayList;

/**
 * Responsible for displaying the Dashboard scene.
 */
public class DashboardFragment extends Fragment implements DashboardDisplayLogic {
    /*
    Constants
     */
    final private static int PHOTO_CAMERA_FRAGMENT_REQUEST_CODE = 1234;
    /**
     * Each code links a launch or a permission request to its handler. The camera codes serve both
     * purposes. That works because activity results and permission results arrive in separate
     * callbacks, onActivityResult and onRequestPermissionsResult.
     */
    final private static int VIDEO_CAMERA_FRAGMENT_REQUEST_CODE = 1235;
    final private static int VIDEO_LIBRARY_FRAGMENT_REQUEST_CODE = 1236;
    /**
     * Used only as a permission request code for reading the video library; onActivityResult has
     * no case for it.
     */
    final private static int READ_EXTERNAL_STORAGE_FRAGMENT_REQUEST_CODE = 1237;
    final public static String TAG = "DashboardFragmentTag";
    /*
    Public Properties
     */
    public DashboardBusinessLogic mInteractor;
    /**
     * Like mInteractor and mRouter, this is assigned in setup during onCreate. Click listeners
     * read these fields when a tap happens, so an object assigned to them later is the one that
     * gets used.
     */
    public DashboardPresentationLogic mPresenter;
    public DashboardRoutingLogic mRouter;
    /**
     * Set in onAttach from the host context; attaching to a host that does not implement
     * DashboardFragmentInterface throws.
     */
    public DashboardFragmentInterface mInterface;
    /*
    Private Properties
     */
    private ImageButton mLogoutButton;
    private ImageButton mSettingsButton;
    private TextView mLearningJourneyTextView;
    private TextView mTakePhotoTextView;
    private TextView mTakeVideoTextView;
    /**
     * Set to true on the first onStart and never reset, so the guarded block in onStart runs once
     * per fragment instance, not on each later restart.
     */
    private Boolean mDidStartFragment = false;

    /**
     * Initializes a new fragment instance.
     *
     * @return
     * A new fragment instance.
     */
    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    /*
    Lifecycle Methods
     */
    @Override
    public void onAttach(Context context) {
        // Call the super.
        super.onAttach(context);
        // Set the interface.
        try {
            // A host that does not implement the interface fails this cast; the exception is
            // rethrown with a message that names the host.
            mInterface = (DashboardFragmentInterface) context;
        } catch (ClassCastException exception) {
            throw new ClassCastException(context.toString() + " must implement DashboardFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Call the super.
        super.onCreate(savedInstanceState);
        // Do the initial setup of the fragment.
        setup();
    }

    @Override
    public void onStart() {
        // Call the super.
        super.onStart();
        // Check to see if this method is being run for the first time.
        if (!mDidStartFragment) {

            // Take note that we've now run this method.
            mDidStartFragment = true;
        }
    }

    /*
    Public Methods
     */
    /**
     * Performs initial setup of the fragment.
     */
    public void setup() {
        // Setup the VIP objects.
        mPresenter = new DashboardPresenter(this);
        // Order matters: the presenter is built first because the interactor takes it as an
        // argument. The presenter and the router both receive this fragment, which is how display
        // and navigation calls reach back here.
        mInteractor = new DashboardInteractor(mPresenter);
        mRouter = new DashboardRouter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout for this fragment.
        View view = inflater.inflate(R.layout.dashboard_fragment, container, false);
        // Subviews must be looked up before setupSubviews attaches listeners to them.
        findSubviews(view);
        setupSubviews();
        // Return the view.
        return view;
    }

    /*
    Private Methods
     */
    private void findSubviews(View view) {
        mLogoutButton = view.findViewById(R.id.logoutButton);
        mSettingsButton = view.findViewById(R.id.settingsButton);
        mLearningJourneyTextView = view.findViewById(R.id.learningJourneyTextView);
        mTakePhotoTextView = view.findViewById(R.id.takePhotoTextView);
        mTakeVideoTextView = view.findViewById(R.id.takeVideoTextView);
    }

    private void setupSubviews() {
        // Setup the views.
        setupLogoutButton();
        // Logout goes through the interactor, while settings and learning journey navigate
        // straight through the router.
        setupSettingsButton();
        setupLearningJourneyTextView();
        setupTakePhotoTextView();
        setupTakeVideoTextView();
    }

    private void setupLogoutButton() {
        mLogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInteractor.shouldLogoutUser();
            }
        });
    }

    private void setupSettingsButton() {
        mSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRouter.navigateToSettingsScene();
            }
        });
    }

    private void setupLearningJourneyTextView() {
        mLearningJourneyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRouter.navigateToLearningJourneyPupilsScene();
            }
        });
    }

    private void setupTakePhotoTextView() {
        mTakePhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks the interactor; the alert itself is shown later by one of the display
                // methods, not here.
                mInteractor.shouldPresentTakePhotoAlert();
            }
        });
    }

    private void setupTakeVideoTextView() {
        mTakeVideoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInteractor.shouldPresentTakeVideoAlert();
            }
        });
    }

    /*
    Dashboard Display Logic
     */
    @Override
    public void displayLoginScene() {
        mRouter.navigateToLoginScene();
    }

    @Override
    public void displayPhotoCameraIntent(DashboardModels.PresentIntentUri.ViewModel viewModel) {
        // The photo camera code routes a successful result to photoCameraOnActivityResult.
        startActivityForResult(viewModel.intentUri.intent, PHOTO_CAMERA_FRAGMENT_REQUEST_CODE);
    }

    @Override
    public void displayVideoCameraIntent(DashboardModels.PresentIntentUri.ViewModel viewModel) {
        startActivityForResult(viewModel.intentUri.intent, VIDEO_CAMERA_FRAGMENT_REQUEST_CODE);
    }

    @Override
    public void displayTakePhotoCameraLibraryAlert(DashboardModels.PresentTakePhotoCameraLibraryAlert.ViewModel viewModel) {
        // Can you display an alert?
        if (getActivity() == null) {
            // A fragment with no activity has no context to build a dialog from, so the request is
            // dropped without showing anything.
            return;
        }
        // Construct the AlertDialog.Builder.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Update the title.
        alertDialogBuilder.setTitle(viewModel.title);
        alertDialogBuilder.setMessage(viewModel.message);
        // The item order sets the index the listener receives. For example, tapping the library
        // title gives which == 1 and opens the photo picker, index 0 starts the camera permission
        // check, and index 2 dismisses.
        CharSequence[] itemsCharSequence = {viewModel.takePhotoTitle, viewModel.photoLibraryTitle, viewModel.cancelTitle};
        alertDialogBuilder.setItems(itemsCharSequence, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: // Take photo with camera.
                        // Check for the camera permissions required for taking a photo.
                        shouldRequestCameraPermissionsForTakingPhoto();
                        break;
                    case 1: // Photo library.
                        // No permission step for photos: the picker scene opens directly. Its
                        // result is handled by the BWPhotoPickerActivity.REQUEST_CODE case in
                        // onActivityResult.
                        mRouter.navigateToBWPhotoPickerScene();
                        break;
                    case 2: // Cancel
                        dialog.dismiss();
                        break;
                    // Reached only for an index beyond the three items, and handled the same way
                    // as cancel.
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
        // Create the AlertDialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Display the alert.
        alertDialog.show();
    }

    @Override
    public void displayTakePhotoLibraryAlert(DashboardModels.PresentTakePhotoCameraAlert.ViewModel viewModel) {
        // Can you display an alert?
        if (getActivity() == null) {
            return;
        }
        // Construct the AlertDialog.Builder.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Update the title.
        alertDialogBuilder.setTitle(viewModel.title);
        alertDialogBuilder.setMessage(viewModel.message);
        // Library-only variant with no camera option: two buttons instead of a list, and the
        // positive button opens the photo picker directly.
        alertDialogBuilder.setNegativeButton(viewModel.cancelTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel - dismiss the dialog.
                dialog.dismiss();
            }
        });
        // Photo library button.
        alertDialogBuilder.setPositiveButton(viewModel.photoLibraryTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mRouter.navigateToBWPhotoPickerScene();
            }
        });
        // Create the AlertDialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Display the alert.
        alertDialog.show();
    }

    @Override
    public void displayTakeVideoCameraLibraryAlert(DashboardModels.PresentTakeVideoCameraLibraryAlert.ViewModel viewModel) {
        // Can you display an alert?
        if (getActivity() == null) {
            return;
        }
        // Construct the AlertDialog.Builder.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Update the title.
        alertDialogBuilder.setTitle(viewModel.title);
        alertDialogBuilder.setMessage(viewModel.message);
        CharSequence[] itemsCharSequence = {viewModel.takeVideoTitle, viewModel.videoLibraryTitle, viewModel.cancelTitle};
        alertDialogBuilder.setItems(itemsCharSequence, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: // Take video with camera.
                        // Check for the camera permissions required for taking a video.
                        shouldRequestCameraPermissionsForTakingVideo();
                        break;
                    case 1: // Video library.
                        // Unlike the photo library, the video library first requests read-storage
                        // permission. The library opens only after onRequestPermissionsResult sees
                        // that permission granted.
                        shouldRequestVideoLibraryPermission();
                        break;
                    case 2: // Cancel
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
        // Create the AlertDialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Display the alert.
        alertDialog.show();
    }

    @Override
    public void displayTakeVideoLibraryAlert(DashboardModels.PresentTakeVideoCameraAlert.ViewModel viewModel) {
        // Can you display an alert?
        if (getActivity() == null) {
            return;
        }
        // Construct the AlertDialog.Builder.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Update the title.
        alertDialogBuilder.setTitle(viewModel.title);
        alertDialogBuilder.setMessage(viewModel.message);
        alertDialogBuilder.setNegativeButton(viewModel.cancelTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel - dismiss the dialog.
                dialog.dismiss();
            }
        });
        // Video library button.
        alertDialogBuilder.setPositiveButton(viewModel.videoLibraryTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Follows the same permission-first path as the video library item in the
                // camera-and-library alert.
                shouldRequestVideoLibraryPermission();
            }
        });
        // Create the AlertDialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Display the alert.
        alertDialog.show();
    }

    @Override
    public void displayImageMediaPreviewScene() {
        mRouter.navigateToImageMediaPreviewScene();
    }

    @Override
    public void displayVideoMediaPreviewScene() {
        mRouter.navigateToVideoMediaPreviewScene();
    }

    @Override
    public void displayVideoLibraryIntent(DashboardModels.PresentIntent.ViewModel viewModel) {
        // The result comes back under VIDEO_LIBRARY_FRAGMENT_REQUEST_CODE, and
        // videoLibraryOnActivityResult reads the chosen video from the returned intent.
        startActivityForResult(viewModel.intent, VIDEO_LIBRARY_FRAGMENT_REQUEST_CODE);
    }

    /*
    Interactor
     */
    private void shouldRequestCameraPermissionsForTakingPhoto() {
        // The request carries this fragment and the code that onRequestPermissionsResult switches
        // on, so a grant under this code leads to shouldPresentPhotoCameraActivity.
        DashboardModels.RequestPermission.Request request = new DashboardModels.RequestPermission.Request(this, PHOTO_CAMERA_FRAGMENT_REQUEST_CODE);
        mInteractor.shouldRequestCameraPermissionsForTakingPhoto(request);
    }

    private void shouldRequestCameraPermissionsForTakingVideo() {
        DashboardModels.RequestPermission.Request request = new DashboardModels.RequestPermission.Request(this, VIDEO_CAMERA_FRAGMENT_REQUEST_CODE);
        mInteractor.shouldRequestCameraPermissionsForTakingVideo(request);
    }

    private void shouldRequestVideoLibraryPermission() {
        // Uses the read-storage code rather than the video library launch code, so the permission
        // answer and the later library result are handled by separate cases.
        DashboardModels.RequestPermission.Request request = new DashboardModels.RequestPermission.Request(this, READ_EXTERNAL_STORAGE_FRAGMENT_REQUEST_CODE);
        mInteractor.shouldRequestVideoLibraryPermission(request);
    }

    private void shouldPresentPhotoCameraActivity() {
        mInteractor.shouldPresentPhotoCameraActivity();
    }

    private void shouldPresentVideoCameraActivity() {
        mInteractor.shouldPresentVideoCameraActivity();
    }

    private void shouldSaveImageMedia() {
        mInteractor.shouldSaveImageMedia();
    }

    private void shouldSaveImagesMedia(ArrayList<String> uriStrings) {
        // A single picked photo is sent as a one-element list, so one save request covers both
        // picker extras.
        mInteractor.shouldSaveImagesMedia(new DashboardModels.ImagesMedia.Request(uriStrings));
    }

    private void shouldSaveImageToPhotoLibrary() {
        mInteractor.shouldSaveImageToPhotoLibrary();
    }

    private void shouldSaveVideoMedia(Uri uri) {
        // The interactor receives the URI as a string, not as a Uri.
        mInteractor.shouldSaveVideoMedia(new DashboardModels.VideoMedia.Request(uri.toString()));
    }

    /*
    Fragment Result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Call the super.
        super.onActivityResult(requestCode, resultCode, data);
        // Do something useful depending on the activity result.
        if (resultCode == Activity.RESULT_OK) {
            // Results other than RESULT_OK never reach the switch, so nothing is saved when the
            // user backs out of the camera, the library or the picker.
            switch (requestCode) {
                case PHOTO_CAMERA_FRAGMENT_REQUEST_CODE:
                    photoCameraOnActivityResult();
                    break;
                case VIDEO_CAMERA_FRAGMENT_REQUEST_CODE:
                    videoCameraOnActivityResult();
                    break;
                case VIDEO_LIBRARY_FRAGMENT_REQUEST_CODE:
                    videoLibraryOnActivityResult(data);
                    break;
                // The photo picker scene's request code; it must differ from the other request
                // codes.
                case BWPhotoPickerActivity.REQUEST_CODE: // Photo picker result.
                    bwPhotoPickerOnActivityResult(data);
                    break;
            }
        }
    }

    private void photoCameraOnActivityResult() {
        // Nothing is read from the result intent here. The image save and then the photo library
        // save are requested in that order, and both calls take no arguments.
        shouldSaveImageMedia();
        shouldSaveImageToPhotoLibrary();
    }

    private void videoCameraOnActivityResult() {
        // Like the photo camera, the video is saved from where the interactor set up its output.
        mInteractor.shouldSaveTakenVideoMedia();
    }

    private void videoLibraryOnActivityResult(Intent data) {
        // The selected video's URI is taken from the returned intent's data field.
        shouldSaveVideoMedia(data.getData());
    }

    private void bwPhotoPickerOnActivityResult(Intent data) {
        // LOCAL_PHOTO is checked first, so if both extras were present LOCAL_PHOTOS would be
        // ignored. With neither extra, nothing is saved.
        if (data.hasExtra(BWPhotoPickerActivity.LOCAL_PHOTO)) {
            LocalPhoto localPhoto = (LocalPhoto) data.getSerializableExtra(BWPhotoPickerActivity.LOCAL_PHOTO);
            shouldSaveImagesMedia(getUriStrings(localPhoto));
        } else if (data.hasExtra(BWPhotoPickerActivity.LOCAL_PHOTOS)) {
            // The cast is unchecked: it assumes the extra was stored as a serialized ArrayList of
            // LocalPhoto.
            ArrayList<LocalPhoto> localPhotos = (ArrayList<LocalPhoto>) data.getSerializableExtra(BWPhotoPickerActivity.LOCAL_PHOTOS);
            shouldSaveImagesMedia(getUriStrings(localPhotos));
        }
    }

    /**
     * For example, one photo gives a list holding only its uriString, the same shape the
     * many-photo overload produces.
     */
    private ArrayList<String> getUriStrings(LocalPhoto localPhoto) {
        ArrayList<String> uriStrings = new ArrayList<>();
        uriStrings.add(localPhoto.uriString);
        return uriStrings;
    }

    private ArrayList<String> getUriStrings(ArrayList<LocalPhoto> localPhotos) {
        ArrayList<String> uriStrings = new ArrayList<>();
        // Keeps the picked order, so the first photo's URI comes first; an empty list gives an
        // empty result.
        for (LocalPhoto localPhoto : localPhotos) {
            uriStrings.add(localPhoto.uriString);
        }
        return uriStrings;
    }

    /*
    Activity Callbacks
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is examined, so each decision rests on the first permission
        // requested. A denial ends the flow with no message to the user.
        switch (requestCode) {
            case PHOTO_CAMERA_FRAGMENT_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Display the Camera Activity for taking a photo.
                    shouldPresentPhotoCameraActivity();
                }
                break;
            case VIDEO_CAMERA_FRAGMENT_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Display the Camera Activity for taking a video.
                    shouldPresentVideoCameraActivity();
                }
                break;
            // On a grant, the interactor is called directly here rather than through a wrapper
            // method like the two camera cases.
            case READ_EXTERNAL_STORAGE_FRAGMENT_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Display the Library Activity for selecting a video.
                    mInteractor.shouldPresentVideoLibraryActivity();
                }
                break;
        }
    }
}
