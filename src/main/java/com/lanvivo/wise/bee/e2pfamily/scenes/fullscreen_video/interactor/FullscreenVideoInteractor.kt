/*
 * Takes the video URL request, keeps the URL and passes it to the presenter, which turns it into a
 * displayable value; the presenter must be set before a request arrives, or nothing is shown.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.interactor

import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.models.FullscreenVideoModels
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.presenter.FullscreenVideoPresentationLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.worker.FullscreenVideoWorker
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.worker.FullscreenVideoWorkerDelegate

class FullscreenVideoInteractor: FullscreenVideoBusinessLogic, FullscreenVideoWorkerDelegate {
    //region Properties
    var presenter: FullscreenVideoPresentationLogic? = null
    var url: String? = null
    //endregion

    var worker: FullscreenVideoWorker? = FullscreenVideoWorker(this)
    override fun shouldSetupVideoUrl(request: FullscreenVideoModels.VideoUrlSetup.Request) {
        // A null URL ends the request here, leaving the stored URL and the display unchanged.
        val url = request.url ?: return

        this.url = url

        presenter?.presentSetupVideoUrl(FullscreenVideoModels.VideoUrlSetup.Response(url = url))
    }
}
