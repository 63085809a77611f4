/*
 * Keeps a weak reference to the splash worker delegate given at construction and offers no
 * operations.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.worker;

import java.lang.ref.WeakReference;

public class SplashWorker {



    private WeakReference<SplashWorkerDelegate> mDelegate;


    public SplashWorker(final SplashWorkerDelegate delegate){

        mDelegate = new WeakReference<>(delegate);
    }
}
