/*
 * Declares an empty callback interface for the splash worker's delegate.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.worker;

public interface SplashWorkerDelegate  {
}
