/*
 * Runs observation work away from the calling thread by wrapping each request in a task for
 * TaskRunner.executeAsync. fetchObservations runs a local-database query for a username and
 * reports the list, or a failure, to a delegate. Only that fetch reports anything back. Uploads
 * and deletes are fire-and-forget, so callers are never told their outcome. The delegate is held
 * weakly and looked up again in every callback, so the worker never keeps its listener alive.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.worker;

import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.delete.DeleteLocalObservationOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.delete.DeleteLocalObservationOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.get.GetLocalObservationsOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.get.GetLocalObservationsOperationModel;
import com.lanvivo.wise.bee.e2pfamily.workers.observation.upload.UploadObservationWorker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OutboxWorker {

    // Private properties

    private WeakReference<OutboxWorkerDelegate> mDelegate;

    // Constructor

    public OutboxWorker(OutboxWorkerDelegate delegate) {
        // The weak reference lets the delegate, usually a screen component, be collected while a
        // query is still running; callbacks then find null and do nothing.
        mDelegate = new WeakReference<>(delegate);
    }

    // Public functions

    public void fetchObservations(final String username) {

        // The query is built and run inside the background task, so the database is never touched
        // on the thread that called fetchObservations.
        TaskRunner.executeAsync(new Runnable() {
            @Override
            public void run() {

                final GetLocalObservationsOperationModel.Request request = new GetLocalObservationsOperationModel.Request(username);

                new GetLocalObservationsOperation(request, new DatabaseOperationListener<GetLocalObservationsOperationModel.Response>() {
                    @Override
                    public void onSuccess(GetLocalObservationsOperationModel.Response response) {
                        // The delegate may have been collected before the query finished; the
                        // result is then dropped silently. It is read once, so it cannot go in
                        // between.
                        OutboxWorkerDelegate delegate = mDelegate != null ? mDelegate.get() : null;
                        if (delegate == null) {
                            return;
                        }

                        delegate.successDidFetchObservations(response.observations);
                    }

                    @Override
                    public void onFailure(DatabaseError error) {
                        // Same lookup as the success path: a delegate that is already gone is
                        // silently skipped, so no failure is reported either.
                        OutboxWorkerDelegate delegate = mDelegate != null ? mDelegate.get() : null;
                        if (delegate == null) {
                            return;
                        }

                        delegate.errorDidFetchObservations();
                    }
                }).run();
            }
        });
    }

    public void uploadObservations(final ArrayList<Observation> observations) {

        TaskRunner.executeAsync(new Runnable() {
            @Override
            public void run() {
                // The loop only queues work, because each uploadObservation call schedules its own
                // task. This outer task therefore ends as soon as every observation has been
                // handed off, without waiting for any upload to finish.
                for (Observation observation : observations) {
                    uploadObservation(observation);
                }
            }
        });
    }

    public void uploadObservation(final Observation observation) {

        // A new UploadObservationWorker is created per observation, so separate uploads share no
        // state through this class.
        TaskRunner.executeAsync(new Runnable() {
            @Override
            public void run() {
                (new UploadObservationWorker(observation)).upload();
            }
        });
    }

    public void deleteObservation(final Observation observation) {

        TaskRunner.executeAsync(new Runnable() {
            @Override
            public void run() {

                final DeleteLocalObservationOperationModel.Request request = new DeleteLocalObservationOperationModel.Request(observation);

                // Both listener callbacks are empty. A deletion's result never reaches the
                // delegate or the caller.
                new DeleteLocalObservationOperation(request, new DatabaseOperationListener<DeleteLocalObservationOperationModel.Response>() {
                    @Override
                    public void onSuccess(DeleteLocalObservationOperationModel.Response response) {

                    }

                    @Override
                    public void onFailure(DatabaseError error) {

                    }
                }).run();
            }
        });
    }
}
