/*
 * Hosts the observations list fragment for one pupil and passes its navigation requests to a
 * router. onCreate creates the router with a weak reference back to this activity, inflates the
 * layout, hides the action bar and adds the fragment with the pupil ID from the launching intent.
 * Each fragment delegate callback goes to the router unchanged.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.activity.LearningJourneyObservationDetailsActivity
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.fragment.LearningJourneyObservationsFragment
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.fragment.LearningJourneyObservationsFragmentDelegate
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.router.LearningJourneyObservationsRouter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.router.LearningJourneyObservationsRoutingLogic

import java.lang.ref.WeakReference

class LearningJourneyObservationsActivity: AppCompatActivity(), LearningJourneyObservationsFragmentDelegate {
    /**
     * Weak, so only the fragment manager keeps the fragment alive. This stays null when
     * setupFragment finds an existing fragment.
     */
    private var fragment: WeakReference<LearningJourneyObservationsFragment>? = null
    var router: LearningJourneyObservationsRoutingLogic? = null

    companion object {
        const val PUPIL_ID = "pupilId"
        /**
         * setupFragment reads the pupil ID back under this key.
         */
        fun intent(activity: Activity, pupilId: Int?) = Intent(activity, LearningJourneyObservationsActivity::class.java).apply {
            putExtra(PUPIL_ID, pupilId)
        }
    }

    /**
     * Builds the intent for the details screen, with this activity as the launching Activity.
     */
    fun learningJourneyObservationDetailsActivityIntent(observation: LearningJourneyObservation) =
        LearningJourneyObservationDetailsActivity.intent(this,
            observation
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
        // Must run before setupFragment so the frameLayoutId container exists for the fragment
        // transaction.
        setupContentView()
        setupActionBar()
        setupFragment()
    }

    private fun setup() {
        router = LearningJourneyObservationsRouter().also { it.activity = WeakReference(this) }
    }

    private fun setupContentView() {
        setContentView(R.layout.activity_learning_journey_observations)
    }

    private fun setupActionBar() {
        supportActionBar?.hide()
    }

    private fun setupFragment() {
        // After recreation the fragment manager has already restored the tagged fragment, so
        // adding another would stack a duplicate.
        if (supportFragmentManager.findFragmentByTag(LearningJourneyObservationsFragment.TAG) != null)
            return
        // This is null only when the intent has no extras. Bundle.getInt returns 0 when extras
        // exist but lack the key.
        val fragment = LearningJourneyObservationsFragment.fragment(intent.extras?.getInt(PUPIL_ID)).apply {
            delegate = WeakReference(this@LearningJourneyObservationsActivity)
        }
        supportFragmentManager.beginTransaction().add(R.id.frameLayoutId, fragment, LearningJourneyObservationsFragment.TAG).commit()
        this.fragment = WeakReference(fragment)
    }

    override fun learningJourneyObservationsFragmentDismissActivity(fragment: LearningJourneyObservationsFragment?) {
        router?.dismissActivity()
    }

    override fun learningJourneyObservationsFragmentNavigateToObservationDetails(
        fragment: LearningJourneyObservationsFragment?,
        observation: LearningJourneyObservation
    ) {
        router?.navigateToObservationDetails(observation)
    }
}
