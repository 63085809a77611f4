/*
 * Presenter for the main scene that keeps its displayer through a weak reference, so it never
 * keeps the displayer alive; it has no methods yet.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.main.activity.MainDisplayLogic;

import java.lang.ref.WeakReference;

public class MainPresenter implements MainPresentationLogic {

    private WeakReference<MainDisplayLogic> mDisplayer;

    public MainPresenter(MainDisplayLogic displayer) {

        this.mDisplayer = new WeakReference<>(displayer);

    }
    
}
