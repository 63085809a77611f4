/*
 * The fragment implements this to receive the view model that carries the video URI to play.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.fragment

import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.models.FullscreenVideoModels

interface FullscreenVideoDisplayLogic {

    // Internal function

    fun displaySetupVideoUrl(viewModel: FullscreenVideoModels.VideoUrlSetup.ViewModel)
}
