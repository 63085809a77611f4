/*
 * Declares the one request a fullscreen video interactor handles: setting up the video URL.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.interactor

import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.models.FullscreenVideoModels

interface FullscreenVideoBusinessLogic {
    fun shouldSetupVideoUrl(request: FullscreenVideoModels.VideoUrlSetup.Request)
}
