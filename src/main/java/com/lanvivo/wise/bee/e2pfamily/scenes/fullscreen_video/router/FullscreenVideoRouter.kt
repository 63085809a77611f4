/*
 * Closes the scene's activity through a weak reference, doing nothing if none was set or it was
 * collected.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.router

import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.activity.FullscreenVideoActivity
import java.lang.ref.WeakReference

class FullscreenVideoRouter: FullscreenVideoRoutingLogic {
    //region Properties
    var activity: WeakReference<FullscreenVideoActivity>? = null
    //endregion

    override fun dismissActivity() {
        activity?.get()?.finish()
    }
}
