/*
 * Shows a full-screen video by hosting a fragment in this activity's layout. onCreate first builds
 * a router that points back at the activity, then sets the layout, hides the action bar, and
 * finally attaches a new fragment or reattaches a restored one. The video URL moves from the
 * launching intent's extras into the fragment's arguments. When the fragment's dismiss button is
 * tapped, the fragment calls back through the delegate interface, and the activity passes the
 * request to the router. The fragment and the router refer to the activity only through weak
 * references.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.fragment.FullscreenVideoFragment
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.fragment.FullscreenVideoFragmentDelegate
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.router.FullscreenVideoRouter
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.router.FullscreenVideoRoutingLogic

import java.lang.ref.WeakReference

/**
 * Configures an instance of {@link FullscreenVideoFragment} to be embedded within its primary content view.
 *
 * @see FullscreenVideoFragment
 */
class FullscreenVideoActivity : AppCompatActivity(), FullscreenVideoFragmentDelegate {

    // Private properties

    private var fragment: WeakReference<FullscreenVideoFragment>? = null

    // Internal properties

    var router: FullscreenVideoRoutingLogic? = null

    // Activity lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setupFragment so that the router exists before the fragment can ask
        // to be dismissed.
        setup()
        // The layout has to be set first because the fragment is added into its frameLayoutId
        // container.
        setupContentView()
        setupActionBar()
        setupFragment()
    }

    // Private setup

    private fun setup() {
        val router = FullscreenVideoRouter()
        router.activity = WeakReference(this)
        this.router = router
    }

    private fun setupContentView() {
        setContentView(R.layout.activity_fullscreen_video)
    }

    private fun setupActionBar() {
        supportActionBar?.hide()
    }

    private fun setupFragment() {
        // After recreation, such as a rotation, the fragment manager restores the fragment under
        // this tag, and adding a new one would put a second player on screen.
        val existingFragment = supportFragmentManager.findFragmentByTag(FullscreenVideoFragment.TAG)
        if (existingFragment != null) {
            // A restored fragment still needs this activity as its delegate
            (existingFragment as? FullscreenVideoFragment)?.let {
                it.delegate = WeakReference(this)
                this.fragment = WeakReference(it)
            }
            // This returns without reading the intent because the restored fragment keeps its own
            // arguments, including the URL.
            return
        }

        // This is null when the intent has no extras, and the null is passed on to the fragment
        // unchanged.
        val url = this.intent?.extras?.getString(FullscreenVideoActivity.URL)

        val fragment = FullscreenVideoFragment.fragment(url)
        fragment.delegate = WeakReference(this)

        supportFragmentManager.beginTransaction()
                .add(R.id.frameLayoutId, fragment, FullscreenVideoFragment.TAG)
                .commit()

        // Only a weak reference is kept here, since the fragment manager owns the fragment.
        this.fragment = WeakReference(fragment)
    }

    // FullscreenVideoFragmentDelegate

    override fun fullscreenVideoFragmentShouldDismissActivity(fragment: FullscreenVideoFragment?) {
        // This does nothing if the router was never set.
        router?.dismissActivity()
    }

    companion object {

        // Static Properties

        const val URL = "url"

        // Static API

        fun intent(activity: Activity, url: String): Intent {
            // The URL is stored under the URL key, which is the key setupFragment reads back.
            val intent = Intent(activity, FullscreenVideoActivity::class.java)
            intent.putExtra(FullscreenVideoActivity.URL, url)
            return intent
        }
    }
}
