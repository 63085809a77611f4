/*
 * Converts the URL response into a Uri view model and hands it to the display, which it holds
 * weakly.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.presenter

import android.net.Uri
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.fragment.FullscreenVideoDisplayLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.models.FullscreenVideoModels
import java.lang.ref.WeakReference

class FullscreenVideoPresenter(displayLogic: FullscreenVideoDisplayLogic): FullscreenVideoPresentationLogic {
    /**
     * Weakly held so the presenter does not keep the display alive; once the display is collected,
     * presenting does nothing.
     */
    var displayer: WeakReference<FullscreenVideoDisplayLogic>? = WeakReference(displayLogic)

    override fun presentSetupVideoUrl(response: FullscreenVideoModels.VideoUrlSetup.Response) {
        displayer?.get()?.displaySetupVideoUrl(FullscreenVideoModels.VideoUrlSetup.ViewModel(Uri.parse(response.url)))
    }
}
