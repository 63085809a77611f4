/*
 * Hosts the pupil list screen. On creation it builds a router that points back at this activity,
 * sets the layout, styles the action bar and adds the pupil fragment unless one already exists.
 * The fragment reports a chosen pupil id through the delegate interface, and the activity passes
 * that id to the router. learningJourneyObservationsActivityIntent builds the Intent for the
 * observations screen from a pupil id.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.activity.LearningJourneyObservationsActivity
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.fragment.LearningJourneyPupilsFragment
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.fragment.LearningJourneyPupilsFragmentDelegate
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.router.LearningJourneyPupilsRouter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.router.LearningJourneyPupilsRoutingLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.style.LearningJourneyPupilsStyle
import java.lang.ref.WeakReference

class LearningJourneyPupilsActivity : AppCompatActivity(), LearningJourneyPupilsFragmentDelegate {

    /**
     * This is set only when this activity creates the fragment itself; when a fragment with the
     * tag already exists, setupFragment returns early and this stays null.
     */
    private var fragment: WeakReference<LearningJourneyPupilsFragment>? = null

    /**
     * Assigned in setup(), which runs first in onCreate, so it exists before any fragment callback
     * can arrive.
     */
    var router: LearningJourneyPupilsRoutingLogic? = null

    companion object {
        fun intent(activity: Activity): Intent {
            return Intent(activity, LearningJourneyPupilsActivity::class.java)
        }
    }

    /**
     * A null pupilId is passed unchanged to LearningJourneyObservationsActivity.intent.
     */
    fun learningJourneyObservationsActivityIntent(pupilId: Int?): Intent {
        return LearningJourneyObservationsActivity.intent(this, pupilId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the router must exist before selections arrive, and the content view
        // must be set before the fragment is added into R.id.frameLayoutId from that layout.
        setup()
        setupContentView()
        setupActionBar()
        setupFragment()
    }

    private fun setup() {
        val router = LearningJourneyPupilsRouter()
        router.activity = WeakReference(this@LearningJourneyPupilsActivity)
        this.router = router
    }

    private fun setupContentView() {
        setContentView(R.layout.activity_learning_journey_pupils)
    }

    // ActionBar set up
    private fun setupActionBar() {
        // Every call is null-safe, so without a support action bar the styling is skipped. With
        // one, it shows the style's logo in place of the title and enables the up arrow.
        super@LearningJourneyPupilsActivity.getSupportActionBar()?.setBackgroundDrawable(ColorDrawable(LearningJourneyPupilsStyle.instance.actionBarModel.backgroundColor))
        super@LearningJourneyPupilsActivity.getSupportActionBar()?.setLogo(LearningJourneyPupilsStyle.instance.actionBarModel.actionBarLogo)
        super@LearningJourneyPupilsActivity.getSupportActionBar()?.setDisplayShowHomeEnabled(true)
        super@LearningJourneyPupilsActivity.getSupportActionBar()?.setDisplayUseLogoEnabled(true)
        super@LearningJourneyPupilsActivity.getSupportActionBar()?.setDisplayShowTitleEnabled(false)
        super@LearningJourneyPupilsActivity.getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow finishes this activity instead of navigating to a declared parent.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun setupFragment() {

        // After recreation, the fragment manager restores the fragment under this tag, so adding
        // another would stack a second copy in the same frame.
        val existingFragment = supportFragmentManager.findFragmentByTag(LearningJourneyPupilsFragment.TAG)

        if (existingFragment != null) {
            return
        }

        val fragment = LearningJourneyPupilsFragment()
        // The fragment gets a weak reference to this activity as its delegate.
        fragment.delegate = WeakReference(this@LearningJourneyPupilsActivity)

        supportFragmentManager.beginTransaction()
            .add(
                R.id.frameLayoutId,
                fragment,
                LearningJourneyPupilsFragment.TAG
            )
            .commit()

        this.fragment = WeakReference(fragment)
    }

    /**
     * The selected pupil id is forwarded to the router as is; if router were null the selection
     * would be ignored.
     */
    override fun pupilsFragmentDidSelectPupil(fragment: LearningJourneyPupilsFragment, didSelectPupil: Int) {
        this.router?.navigateToLearningJourneyObservations(didSelectPupil)
    }
}
