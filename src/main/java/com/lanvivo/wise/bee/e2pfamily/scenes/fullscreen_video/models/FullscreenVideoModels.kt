/*
 * Groups the request, response and view model types passed along the video URL setup path.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.models

import android.net.Uri

class FullscreenVideoModels {
    class VideoUrlSetup {
        class Request(val url: String?)
        class Response(val url: String)
        class ViewModel(val uri: Uri?)
    }
}
