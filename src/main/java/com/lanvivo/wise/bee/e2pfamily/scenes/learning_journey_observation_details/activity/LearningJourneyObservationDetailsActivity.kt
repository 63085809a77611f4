/*
 * Shows one learning journey observation by hosting a details fragment, and turns that fragment's
 * delegate callbacks into router calls. onCreate builds the router first, then sets the layout,
 * hides the action bar and adds the fragment, passing it the observation read from the launching
 * intent. The router and the fragment both hold this activity only weakly, and the activity holds
 * the fragment weakly too.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyComment
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.activity.FullscreenVideoActivity
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.activity.LearningJourneyCommentsActivity
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.fragment.LearningJourneyObservationDetailsFragment
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.fragment.LearningJourneyObservationDetailsFragmentDelegate
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.router.LearningJourneyObservationDetailsRouter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.router.LearningJourneyObservationDetailsRoutingLogic
import java.lang.ref.WeakReference

open class LearningJourneyObservationDetailsActivity : AppCompatActivity(),
    LearningJourneyObservationDetailsFragmentDelegate {

    private var fragment: WeakReference<LearningJourneyObservationDetailsFragment>? = null
    var router: LearningJourneyObservationDetailsRoutingLogic? = null

    companion object {
        /**
         * Extra key shared by intent(), which writes the observation, and setupFragment, which
         * reads it back.
         */
        const val OBSERVATION = "observation"
        fun intent(activity: Activity, observation: LearningJourneyObservation?): Intent {
            val intent = Intent(activity, LearningJourneyObservationDetailsActivity::class.java)
            intent.putExtra(OBSERVATION, observation)
            return intent
        }
    }

    /**
     * Activity life cycle.
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is set before the fragment is added so that the frameLayoutId container
        // exists.
        setup()
        setupContentView()
        setupActionBar()
        setupFragment()
    }

    private fun setup() {
        var router = LearningJourneyObservationDetailsRouter()
        router.activity = WeakReference(this)
        this.router = router
    }

    private fun setupContentView() {
        setContentView(R.layout.activity_learning_journey_observation_details)
    }

    private fun setupActionBar() {
        supportActionBar?.hide()
    }

    private fun setupFragment() {
        // After recreation the fragment manager restores the tagged fragment, so adding another
        // one would duplicate it.
        if (this.supportFragmentManager.findFragmentByTag(LearningJourneyObservationDetailsFragment.TAG) != null) return

        // The safe cast yields null when the extra is absent or is not an observation, and the
        // fragment then gets null.
        val observation = this.intent?.extras?.getSerializable(OBSERVATION) as? LearningJourneyObservation
        val fragment = LearningJourneyObservationDetailsFragment.fragment(observation)
        // The fragment calls back through this weak reference for dismissal and navigation.
        fragment.delegate = WeakReference(this)
        this.supportFragmentManager
            .beginTransaction()
            .add(R.id.frameLayoutId, fragment, LearningJourneyObservationDetailsFragment.TAG)
            .commit()
        this.fragment = WeakReference(fragment)
    }

    /**
     * Intents.
     */

    open fun learningJourneyCommentsActivityIntent(comments: ArrayList<LearningJourneyComment>): Intent {
        // Open, like the video intent below, so a subclass can return a different intent.
        return LearningJourneyCommentsActivity.intent(this, comments)
    }

    open fun fullscreenVideoActivityIntent(url: String): Intent {
        return FullscreenVideoActivity.intent(this, url)
    }

    /**
     * Inherit functions.
     */

    override fun learningJourneyObservationDetailsFragmentShouldDismissActivity(fragment: LearningJourneyObservationDetailsFragment?) {
        // Each callback forwards only to the router and is ignored while the router is null.
        this.router?.dismissActivity()
    }

    override fun learningJourneyObservationDetailsFragment(fragment: LearningJourneyObservationDetailsFragment?, shouldNavigateToComments: ArrayList<LearningJourneyComment>) {
        this.router?.navigateToLearningJourneyComments(shouldNavigateToComments)
    }

    override fun learningJourneyObservationDetailsFragment(fragment: LearningJourneyObservationDetailsFragment?, shouldNavigateToVideo: String) {
        // The video URL is passed to the router unchanged.
        this.router?.navigateToVideo(shouldNavigateToVideo)
    }
}
