/*
 * Implements the splash presentation interface, which declares no methods, and keeps the display
 * object it is given only weakly. Because of the weak reference, the presenter does not keep the
 * display from being garbage collected.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.splash.activity.SplashDisplayLogic;

import java.lang.ref.WeakReference;

public class SplashPresenter implements SplashPresentationLogic {


    // --------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Properties
    // -------------------------------------------

    private WeakReference<SplashDisplayLogic> mDisplayer;




    // --------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Init
    // -------------------------------------------
    public SplashPresenter( SplashDisplayLogic displayer ) {

        // Any later use must check get() for null, since the display may already have been
        // collected.
        mDisplayer = new WeakReference<>( displayer );
    }
}
