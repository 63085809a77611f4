/*
 * Declares how the presenter receives the stored video URL for display.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.presenter

import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.models.FullscreenVideoModels

interface FullscreenVideoPresentationLogic {
    fun presentSetupVideoUrl(response: FullscreenVideoModels.VideoUrlSetup.Response)
}
