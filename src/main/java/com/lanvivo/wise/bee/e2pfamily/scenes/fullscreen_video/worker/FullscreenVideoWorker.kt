/*
 * Holds its delegate weakly, so the worker does not keep the delegate alive.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.worker

import java.lang.ref.WeakReference

open class FullscreenVideoWorker(delegate: FullscreenVideoWorkerDelegate?) {
    var delegate: WeakReference<FullscreenVideoWorkerDelegate?>? = WeakReference(delegate)
}
