/*
 * Declares the single navigation action: dismissing the current activity.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.router

interface FullscreenVideoRoutingLogic {
    fun dismissActivity()
}
