/*
 * Uploads one observation and its media to the server, then brings the local database in line and
 * broadcasts progress, errors and completion through ObserverManager. upload starts a background
 * task that sends one upload per image and per video. That task waits on a CountDownLatch until
 * every media callback has counted down. It then either saves the observation locally and posts an
 * error, or uploads the observation record itself. When the record upload completes, it deletes
 * the local copy on success or saves it on failure. Errors from every step collect in one shared
 * UploadErrors list.
 */
package com.lanvivo.wise.bee.e2pfamily.workers.observation.upload;

import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.managers.observers.ObserverManager;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationError;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationProgress;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.media.image.save.SaveLocalImageMediaOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.media.image.save.SaveLocalImageMediaOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.media.video.save.SaveLocalVideoMediaOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.media.video.save.SaveLocalVideoMediaOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.delete.DeleteLocalObservationOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.delete.DeleteLocalObservationOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.save.SaveLocalObservationOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.observation.save.SaveLocalObservationOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.Error;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError;
import com.lanvivo.wise.bee.e2pfamily.operations.server.media.image.upload.UploadImageMediaOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.server.media.image.upload.UploadImageMediaOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.server.media.video.upload.UploadVideoMediaOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.server.media.video.upload.UploadVideoMediaOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.server.observation.upload.UploadObservationOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.server.observation.upload.UploadObservationOperationModel;

import java.util.concurrent.CountDownLatch;

public class UploadObservationWorker {


    // Properties

    private final Observation observation;
    /**
     * Fraction of the work done. Each successful media upload adds 1/(media count + 1), and full
     * success sets it to exactly 1.0. For example, with 2 images and 1 video each media success
     * adds 0.25, so the value reads 0.75 after all three.
     */
    private Double progress = 0.0;

    /**
     * Created once per worker and only ever appended to; its count decides which branch both
     * completion steps take.
     */
    private UploadObservationWorkerModels.UploadErrors uploadErrors;

    public UploadObservationWorker(Observation observation){

        this.observation = observation;
        this.uploadErrors = new UploadObservationWorkerModels.UploadErrors();
    }




    // Utils

    private Double totalOperationCount(){

        // The extra 1.0 stands for the observation record upload, so media successes alone never
        // bring progress to 1.0. For example, 3 media items give 4.0.
        return totalMediaOperationCount() + 1.0;
    }

    private Double totalMediaOperationCount(){

        // Number of media uploads to dispatch; it is also the starting count of the latch.
        return (double)(observation.images.size() + observation.videos.size());
    }

    // Upload

    public void upload(){

        uploadAllMedia();
    }




    // Upload All Media

    private void uploadAllMedia(){

        // Each media callback counts down exactly once, whether it succeeds or fails. With no
        // images or videos the count is 0, await returns at once and the observation upload starts
        // directly.
        final CountDownLatch countDownLatch = new CountDownLatch(totalMediaOperationCount().intValue());

        TaskRunner.executeAsync(new Runnable() {
            @Override
            public void run() {

                // Dispatch All Media Uploads
                uploadImagesMedia(countDownLatch);
                // Both loops only dispatch uploads; whether the uploads finish before await is
                // reached depends on the operations, which is why the latch is needed.
                uploadVideosMedia(countDownLatch);

                try {
                    // Blocks this background task until every media listener has counted down, so
                    // completion sees the final error list.
                    countDownLatch.await();
                    uploadAllMediaCompletion();
                } catch (InterruptedException e) {
                    // If interrupted, the stack trace is printed and neither a completion step nor
                    // any event follows.
                    e.printStackTrace();
                }
            }
        });
    }

    private void uploadAllMediaCompletion(){

        // Any media failure skips the observation upload: the observation is kept in the local
        // database and an error event is posted.
        if(uploadErrors.count() > 0){

            saveLocalObservation();
            postUploadObservationErrorEvent();

        } else {

            uploadObservation();
        }
    }




    // Upload Image Media

    private void uploadImagesMedia(CountDownLatch countDownLatch){

        for(ImageMedia imageMedia : observation.images)
        {
            uploadImageMedia(imageMedia, countDownLatch);
        }
    }

    private void uploadImageMedia(ImageMedia imageMedia, final CountDownLatch countDownLatch){


        // Every media request carries the observation's s3PupilFolderId alongside the item.
        UploadImageMediaOperationModel.Request request = new UploadImageMediaOperationModel.Request(imageMedia, observation.s3PupilFolderId());

        new UploadImageMediaOperation(request, new OperationListener<UploadImageMediaOperationModel.Response>() {
            @Override
            public void onSuccess(UploadImageMediaOperationModel.Response response) {

                // Progress is raised and posted, then the local save is started, and counting down
                // comes last, so the latch cannot release before this callback has done its work.
                incrementProgress();
                postUploadObservationProgressEvent();
                // The image media from the server response is the one saved locally, not the one
                // that was sent.
                saveLocalImageMedia(response.imageMedia);
                countDownLatch.countDown();
            }

            @Override
            public void onOperationError(OperationError error) {

                // A failure records an imageMedia error and does not raise progress; it still
                // counts down, since await waits for every item.
                uploadErrors.addError(UploadObservationWorkerModels.UploadErrorType.imageMedia);
                countDownLatch.countDown();
            }

            @Override
            public void onServerError(Error error) {

                uploadErrors.addError(UploadObservationWorkerModels.UploadErrorType.imageMedia);
                countDownLatch.countDown();
            }
        }).run();
    }

    private void uploadVideosMedia(CountDownLatch countDownLatch){

        for(VideoMedia videoMedia : observation.videos)
        {
            uploadVideoMedia(videoMedia, countDownLatch);
        }
    }

    private void uploadVideoMedia(VideoMedia videoMedia, final CountDownLatch countDownLatch){

        UploadVideoMediaOperationModel.Request request = new UploadVideoMediaOperationModel.Request(videoMedia, observation.s3PupilFolderId());

        new UploadVideoMediaOperation(request, new OperationListener<UploadVideoMediaOperationModel.Response>() {
            @Override
            public void onSuccess(UploadVideoMediaOperationModel.Response response) {

                // Mirrors the image path: raise and post progress, save the returned video media
                // locally, then count down.
                incrementProgress();
                postUploadObservationProgressEvent();
                saveLocalVideoMedia(response.videoMedia);
                countDownLatch.countDown();
            }

            @Override
            public void onOperationError(OperationError error) {

                // Failures record a videoMedia error so the message can use the video plural text.
                uploadErrors.addError(UploadObservationWorkerModels.UploadErrorType.videoMedia);
                countDownLatch.countDown();
            }

            @Override
            public void onServerError(Error error) {

                uploadErrors.addError(UploadObservationWorkerModels.UploadErrorType.videoMedia);
                countDownLatch.countDown();
            }
        }).run();
    }

    private void uploadObservation(){

        // Sends the current user's user object together with the observation.
        UploadObservationOperationModel.Request request = new UploadObservationOperationModel.Request(CurrentUser.getInstance().user, observation);
        new UploadObservationOperation(request, new OperationListener<UploadObservationOperationModel.Response>() {
            @Override
            public void onSuccess(UploadObservationOperationModel.Response response) {

                uploadObservationCompletion();
            }

            @Override
            public void onOperationError(OperationError error) {

                // Operation and server failures are recorded as different types; message() reports
                // an operation error ahead of a server error.
                uploadErrors.addError(UploadObservationWorkerModels.UploadErrorType.operation);
                uploadObservationCompletion();
            }

            @Override
            public void onServerError(Error error) {

                uploadErrors.addError(UploadObservationWorkerModels.UploadErrorType.server);
                uploadObservationCompletion();
            }
        }).run();
    }

    private void uploadObservationCompletion(){

        // Reached only after all media succeeded, so a count above zero here means the record
        // upload itself failed.
        if(uploadErrors.count() > 0){

            saveLocalObservation();
            postUploadObservationErrorEvent();

        } else {

            // On success the local copy is removed, progress is forced to 1.0 and posted, and then
            // the uploaded event follows.
            deleteLocalObservation();
            updateFinalProgress();
            postUploadObservationProgressEvent();
            postObservationDidUploadEvent();
        }
    }

    // Observer Update

    private void incrementProgress(){

        // For example, with 1 image and no videos the total is 2.0, so a single success moves
        // progress from 0.0 to 0.5.
        progress = progress + 1.0 / totalOperationCount();
    }

    private void updateFinalProgress(){

        // Set directly rather than incremented, because the record upload adds no share of its
        // own.
        progress = 1.0;
    }

    private void postUploadObservationProgressEvent(){

        // Every event carries the observation's localId so receivers can match it to the stored
        // observation.
        ObserverManager.
                getInstance().
                postUpdateObservationUploadProgress(new ObservationProgress(observation.localId, progress));
    }

    private void postUploadObservationErrorEvent(){

        // The text comes from UploadErrors.message(), which names only the highest-priority error
        // category.
        ObserverManager.
                getInstance().
                postUpdateObservationUploadError(new ObservationError(observation.localId, uploadErrors.message()));
    }

    private void postObservationDidUploadEvent(){

        ObserverManager.
                getInstance().
                postUpdateObservationUploaded(observation.localId);
    }

    // Local Data



    private void saveLocalImageMedia(ImageMedia imageMedia){

        // Both result callbacks are empty, so a failed local save is neither reported nor counted
        // as an upload error.
        SaveLocalImageMediaOperationModel.Request request = new SaveLocalImageMediaOperationModel.Request(imageMedia);
        new SaveLocalImageMediaOperation(request, new DatabaseOperationListener<SaveLocalImageMediaOperationModel.Response>() {
            @Override
            public void onSuccess(SaveLocalImageMediaOperationModel.Response response) {

            }

            @Override
            public void onFailure(DatabaseError error) {

            }
        }).run();
    }

    private void saveLocalVideoMedia(VideoMedia videoMedia){

        SaveLocalVideoMediaOperationModel.Request request = new SaveLocalVideoMediaOperationModel.Request(videoMedia);
        new SaveLocalVideoMediaOperation(request, new DatabaseOperationListener<SaveLocalVideoMediaOperationModel.Response>() {
            @Override
            public void onSuccess(SaveLocalVideoMediaOperationModel.Response response) {

            }

            @Override
            public void onFailure(DatabaseError error) {

            }
        }).run();
    }

    private void deleteLocalObservation(){

        DeleteLocalObservationOperationModel.Request request = new DeleteLocalObservationOperationModel.Request(observation);
        // Runs only after a fully successful upload; its outcome is ignored like the other local
        // writes.
        new DeleteLocalObservationOperation(request, new DatabaseOperationListener<DeleteLocalObservationOperationModel.Response>() {
            @Override
            public void onSuccess(DeleteLocalObservationOperationModel.Response response) {

            }

            @Override
            public void onFailure(DatabaseError error) {

            }
        }).run();
    }

    private void saveLocalObservation(){

        SaveLocalObservationOperationModel.Request request = new SaveLocalObservationOperationModel.Request(observation);
        // Keeps the observation stored locally after a failed step; the result is not checked.
        new SaveLocalObservationOperation(request, new DatabaseOperationListener<SaveLocalObservationOperationModel.Response>() {
            @Override
            public void onSuccess(SaveLocalObservationOperationModel.Response response) {

            }

            @Override
            public void onFailure(DatabaseError error) {

            }
        }).run();
    }
}
