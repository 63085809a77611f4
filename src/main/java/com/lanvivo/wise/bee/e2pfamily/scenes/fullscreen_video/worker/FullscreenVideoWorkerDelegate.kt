/*
 * Empty callback type the worker's delegate implements; it declares no methods.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.worker

interface FullscreenVideoWorkerDelegate {
}
