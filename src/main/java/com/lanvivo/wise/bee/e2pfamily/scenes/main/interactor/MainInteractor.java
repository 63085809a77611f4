/*
 * Builds the main scene's interactor, which keeps its presenter through a weak reference and owns
 * a worker created with the interactor itself as delegate. No methods act on either one yet.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.main.presenter.MainPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.worker.MainWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.main.worker.MainWorkerDelegate;

import java.lang.ref.WeakReference;

public class MainInteractor implements MainBusinessLogic, MainDataStore, MainWorkerDelegate {

    private MainWorker mWorker;
    private WeakReference<MainPresentationLogic> mPresenter;

    public MainInteractor(MainPresentationLogic presenter) {

        this.mPresenter = new WeakReference<>(presenter);

        this.mWorker = new MainWorker(this);

    }

}
