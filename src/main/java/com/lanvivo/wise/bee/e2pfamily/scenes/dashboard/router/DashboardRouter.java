/*
 * Opens other screens from the dashboard fragment. The router holds the fragment weakly and
 * reaches its host activity through getActivity(). Every navigation first checks both, so a
 * collected fragment, or one not attached to an activity, makes the call do nothing. Most targets
 * expose a static startActivity helper, while the learning journey route builds its Intent through
 * a Kotlin companion and starts it on the activity directly.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.router;

import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.activity.BWPhotoPickerActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.bw.photo.picker.models.BWPhotoPickerModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.fragment.DashboardFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.activity.LearningJourneyPupilsActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.activity.LoginActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.image.activity.ImageMediaPreviewActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.activity.VideoMediaPreviewActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.activity.SettingsActivity;

import java.lang.ref.WeakReference;

public class DashboardRouter implements DashboardRoutingLogic {

    public DashboardRouter(DashboardFragment fragment) {
        this.mFragment = new WeakReference<>(fragment);
    }

    /**
     * The field is final and set once in the constructor, so only the referent can become null,
     * not the reference.
     */
    private final WeakReference<DashboardFragment> mFragment;

    @Override
    public void navigateToLoginScene() {
        if (this.mFragment.get() != null && this.mFragment.get().getActivity() != null) {
            LoginActivity.startActivity(this.mFragment.get().getActivity());
        }
    }

    @Override
    public void navigateToSettingsScene() {
        if (this.mFragment.get() != null && this.mFragment.get().getActivity() != null) {
            SettingsActivity.startActivity(this.mFragment.get().getActivity());
        }
    }

    @Override
    public void navigateToImageMediaPreviewScene() {
        if (this.mFragment.get() != null && this.mFragment.get().getActivity() != null) {
            ImageMediaPreviewActivity.startActivity(this.mFragment.get().getActivity());
        }
    }

    @Override
    public void navigateToVideoMediaPreviewScene() {
        if (this.mFragment.get() != null && this.mFragment.get().getActivity() != null) {
            VideoMediaPreviewActivity.startActivity(this.mFragment.get().getActivity());
        }
    }

    @Override
    public void navigateToBWPhotoPickerScene() {
        if (this.mFragment.get() != null && this.mFragment.get().getActivity() != null) {
            // Unlike the other routes, this passes the fragment itself rather than its activity,
            // together with a BWPhotoPickerModels.Model built from the constant 5.
            BWPhotoPickerActivity.startActivity(this.mFragment.get(),
                    new BWPhotoPickerModels.Model(5));
        }
    }

    @Override
    public void navigateToLearningJourneyPupilsScene() {
        if (this.mFragment.get() != null && this.mFragment.get().getActivity() != null) {
            // The same activity is used both to build the Intent and to start it.
            this.mFragment.get().getActivity().startActivity(LearningJourneyPupilsActivity.Companion.intent(this.mFragment.get().getActivity()));
        }
    }
}
