/*
 * Backs the observation details screen. It reads and writes the comment of the observation held by
 * the CurrentObservation singleton, counts a user's locally stored observations through a database
 * operation, and queues the current observation for saving on a background task. Each result goes
 * back to one ObservationDetailsWorkerDelegate held weakly, so every callback first checks that
 * the delegate still exists and otherwise drops the result. The worker also serves as the
 * SaveObservationWorker's delegate and turns its save outcomes into queue outcomes.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.worker;

import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.observation.CurrentObservation;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.count.GetLocalObservationsCountOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.count.GetLocalObservationsCountOperationModel;
import com.lanvivo.wise.bee.e2pfamily.workers.observation.save.SaveObservationWorker;
import com.lanvivo.wise.bee.e2pfamily.workers.observation.save.SaveObservationWorkerDelegate;

import java.lang.ref.WeakReference;

public class ObservationDetailsWorker implements SaveObservationWorkerDelegate {

    /**
     * Held weakly so the worker does not keep the screen alive; once the delegate is collected,
     * results are ignored.
     */
    private WeakReference<ObservationDetailsWorkerDelegate> mDelegate;



    /* Lifecycle */

    public ObservationDetailsWorker(ObservationDetailsWorkerDelegate delegate) {
        mDelegate = new WeakReference<>(delegate);
    }

    /* Fetch Functions */

    public void fetchCurrentObservationComment() {
        ObservationDetailsWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;
        delegate.successDidFetchObservationComment(CurrentObservation.getInstance().observation.comment);
    }

    public void saveComment(String comment) {
        // Changes only the shared in-memory observation; addObservationToQueue later saves that
        // same object.
        CurrentObservation.getInstance().observation.comment = comment;
    }

    public void fetchObservationsCount(String username) {

        GetLocalObservationsCountOperationModel.Request request = new GetLocalObservationsCountOperationModel.Request(username);
        // The listener passes a count on success or a failure signal on to the delegate. The
        // DatabaseError itself is not passed on.
        GetLocalObservationsCountOperation operation = new GetLocalObservationsCountOperation(request, new DatabaseOperationListener<GetLocalObservationsCountOperationModel.Response>() {
            @Override
            public void onSuccess(GetLocalObservationsCountOperationModel.Response response) {
                successDidFetchObservationsCount(response.count);
            }

            @Override
            public void onFailure(DatabaseError error) {
                errorDidFetchObservationsCount();
            }
        });

        operation.run();

    }

    private void successDidFetchObservationsCount(Integer count) {
        ObservationDetailsWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;
        delegate.successDidFetchObservationsCount(count);
    }

    private void errorDidFetchObservationsCount() {
        ObservationDetailsWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;
        delegate.errorDidFetchObservationsCount();
    }

    /* Save Functions */

    public void addObservationToQueue() {

        // Created with this worker as its delegate, so the save result comes back through
        // successDidSaveObservation or errorDidSaveObservation below.
        SaveObservationWorker saveObservationWorker = new SaveObservationWorker(this);

        TaskRunner.executeAsync(new Runnable() {
            @Override
            public void run() {
                // The singleton is read when the task runs, not when it is queued. A comment saved
                // in between is therefore included.
                saveObservationWorker.saveObservation(CurrentObservation.getInstance().observation);
            }
        });

    }

    @Override
    public void successDidSaveObservation(Observation observation) {
        successDidAddObservationToQueue();
    }

    @Override
    public void errorDidSaveObservation() {
        errorDidAddObservationToQueue();
    }

    private void successDidAddObservationToQueue() {
        ObservationDetailsWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;
        delegate.successDidAddObservationToQueue();
    }

    private void errorDidAddObservationToQueue() {
        ObservationDetailsWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;
        // The save worker reports no failure reason here, so the delegate always gets this fixed
        // message.
        delegate.errorDidAddObservationToQueue("Cannot save observation.");
    }

    /* Dialog Functions */

    public void saveDoNotAskAgainUploadConfirmation() {
        SharedPreferencesManager.getInstance().saveUploadConfirmationSetting(false);
    }

}
