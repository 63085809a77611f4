/*
 * Hosts the learning journey comments screen: it reads a list of comments from its launching
 * intent, shows them in a fragment, and sends both back presses and the fragment's dismiss
 * callback to a router that finishes the activity. The companion's intent builder and
 * setupFragment share one extra key, so callers should launch the screen through that builder.
 * onCreate wires the router first, then the layout, then the fragment.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyComment
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.fragment.LearningJourneyCommentsFragment
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.fragment.LearningJourneyCommentsFragmentDelegate
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.router.LearningJourneyCommentsRouter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.router.LearningJourneyCommentsRoutingLogic
import java.lang.ref.WeakReference

open class LearningJourneyCommentsActivity : AppCompatActivity(),
    LearningJourneyCommentsFragmentDelegate {
    //region Properties
    var router: LearningJourneyCommentsRoutingLogic? = null
    private var fragment: WeakReference<LearningJourneyCommentsFragment>? = null
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
        // The layout is set before setupFragment runs, so the container view frameLayoutId exists
        // for the fragment transaction.
        setupContentView()
        setupActionBar()
        setupFragment()
    }
    //endregion

    //region Parent override methods
    override fun onBackPressed() {
        // Back presses go to the router, which finishes the activity, instead of the default back
        // handling.
        router?.dismissActivity()
    }
    //endregion

    //region Private setup methods
    private fun setup() {
        val router = LearningJourneyCommentsRouter()
        router.activity = WeakReference(this)

        this.router = router
    }

    private fun setupContentView() {
        setContentView(R.layout.activity_learning_journey_comments)
    }

    private fun setupActionBar() {
        supportActionBar?.hide()
    }

    private fun setupFragment() {
        // When the activity is recreated, the fragment manager restores the tagged fragment, so
        // adding another would create a duplicate.
        if (supportFragmentManager.findFragmentByTag(LearningJourneyCommentsFragment.TAG) != null) return

        // A missing extra or a value of another type yields an empty list rather than a crash.
        val comments = (intent.extras?.getSerializable(EXTRA_LEARNING_JOURNEY_COMMENTS) as? ArrayList<LearningJourneyComment>) ?: ArrayList<LearningJourneyComment>()

        val fragment = LearningJourneyCommentsFragment.fragment(comments)
        fragment.delegate = WeakReference(this)

        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayoutId, fragment, LearningJourneyCommentsFragment.TAG)
            .commit()
        this.fragment = WeakReference(fragment)
    }
    //endregion

    //region Companion methods
    companion object {
        //region Constants
        const val EXTRA_LEARNING_JOURNEY_COMMENTS = "extraLearningJourneyComments"
        //endregion

        //region Static methods
        fun intent(activity: Activity, comments: ArrayList<LearningJourneyComment>): Intent {
            return Intent(activity, LearningJourneyCommentsActivity::class.java).apply {
                // The list goes in as a Serializable extra and is read back under the same key in
                // setupFragment.
                putExtra(EXTRA_LEARNING_JOURNEY_COMMENTS, comments)
            }
        }
        //endregion
    }
    //endregion

    //region LearningJourneyCommentsFragmentDelegate methods
    override fun learningJourneyCommentsFragmentDismiss(fragment: LearningJourneyCommentsFragment) {
        router?.dismissActivity()
    }
    //endregion
}
