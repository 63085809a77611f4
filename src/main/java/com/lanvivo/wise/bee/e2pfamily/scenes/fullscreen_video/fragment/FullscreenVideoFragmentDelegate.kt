/*
 * This is the callback through which the fragment asks its host to close the video screen.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.fragment

interface FullscreenVideoFragmentDelegate {

    // Internal function

    fun fullscreenVideoFragmentShouldDismissActivity(fragment: FullscreenVideoFragment?)
}
