package com.lanvivo.wise.bee.e2pfamily.scenes.main.worker;

import java.lang.ref.WeakReference;

public class MainWorker {

    //region Variables
    //region Private
    private WeakReference<MainWorkerDelegate> mDelegate;
    //endregion
    //endregion

    //region Lifecycle
    public MainWorker(MainWorkerDelegate delegate) {
        // Held weakly so this worker never keeps its delegate alive; callers must keep their own
        // strong reference.
        this.mDelegate = new WeakReference<>(delegate);
    }
    //endregion
}
