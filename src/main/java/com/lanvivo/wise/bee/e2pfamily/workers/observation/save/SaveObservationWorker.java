/*
 * Saves one observation to the local database on a background task and reports the outcome.
 * saveObservation hands the work to TaskRunner.executeAsync. Inside that task, a local save
 * operation is built and run, and its listener decides what follows. On success the delegate is
 * told and then a save event is posted through ObserverManager. On failure only the delegate is
 * told, and the error itself is not passed on. The delegate is held weakly, so callbacks are
 * dropped once it has been collected.
 */
package com.lanvivo.wise.bee.e2pfamily.workers.observation.save;

import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.observers.ObserverManager;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.save.SaveLocalObservationOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.save.SaveLocalObservationOperationModel;

import java.lang.ref.WeakReference;

public class SaveObservationWorker {

    public SaveObservationWorker(SaveObservationWorkerDelegate delegate){
        mDelegate = new WeakReference<>(delegate);
    }

    /**
     * Weak, so the worker does not keep its caller alive; it is read only through the null checks
     * in the two private notify methods.
     */
    private WeakReference<SaveObservationWorkerDelegate> mDelegate;


    public void saveObservation(final Observation observation){


        TaskRunner.executeAsync(new Runnable() {
            @Override
            public void run() {

                SaveLocalObservationOperationModel.Request request = new SaveLocalObservationOperationModel.Request(observation);
                // The operation is started by calling run() directly inside the async task, so it
                // runs on that background task rather than being scheduled again.
                new SaveLocalObservationOperation(request, new DatabaseOperationListener<SaveLocalObservationOperationModel.Response>() {
                    @Override
                    public void onSuccess(SaveLocalObservationOperationModel.Response response) {

                        // The delegate hears first, and only then is the app-wide save broadcast
                        // posted.
                        successDidSaveObservation(observation);
                        ObserverManager.getInstance().postSaveObservation(observation);
                    }

                    @Override
                    public void onFailure(DatabaseError error) {
                        errorDidSaveObservation();
                    }
                }).run();

            }
        });
    }

    private void successDidSaveObservation(Observation observation){

        // get() returns null once the delegate has been collected, so the result is checked before
        // each call.
        if(mDelegate != null && mDelegate.get() != null){
            mDelegate.get().successDidSaveObservation(observation);
        }
    }

    private void errorDidSaveObservation(){

        if(mDelegate != null && mDelegate.get() != null){
            mDelegate.get().errorDidSaveObservation();
        }
    }

}
