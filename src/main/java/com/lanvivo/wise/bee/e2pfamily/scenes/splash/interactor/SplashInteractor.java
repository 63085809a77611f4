/*
 * Sits between the splash presenter and the worker. It holds the presenter weakly and creates a
 * SplashWorker that reports back to this interactor as its delegate.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.splash.presenter.SplashPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.worker.SplashWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.worker.SplashWorkerDelegate;

import java.lang.ref.WeakReference;

public class SplashInteractor implements SplashBusinessLogic, SplashDataStore, SplashWorkerDelegate {

    /**
     * Weak so that the interactor does not keep the presenter alive.
     */
    private WeakReference<SplashPresentationLogic> mPresenter;
    private SplashWorker mWorker;

    // Initializes the interactor with the Presenter associated with it.
    public SplashInteractor(SplashPresentationLogic presenter) {
        mPresenter = new WeakReference<>(presenter);
        mWorker = new SplashWorker(this);
    }
}
