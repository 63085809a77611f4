/*
 * Defines the error categories an observation upload can meet and a list that collects them.
 * UploadErrors appends one entry per failure and reports the total. It also builds one user-facing
 * string from Android resources obtained through ContextManager. message() chooses a single
 * category by fixed priority: operation, then server, image media, video media and observation. It
 * returns an empty string when no error is recorded.
 */
package com.lanvivo.wise.bee.e2pfamily.workers.observation.upload;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;

import java.util.ArrayList;

public class UploadObservationWorkerModels {



    public enum UploadErrorType {

        server,
        operation,

        imageMedia,
        videoMedia,
        observation
    }

    public static class UploadErrors {

        /**
         * Duplicates are kept, so the count for a type equals the number of failures of that type.
         */
        public ArrayList<UploadErrorType> errorTypes;

        public UploadErrors(){
            this.errorTypes = new ArrayList<>();
        }

        public void addError(UploadErrorType errorType){
            errorTypes.add(errorType);
        }

        public int count(){
            return errorTypes.size();
        }

        public String message(){

            int operationErrorsCount = errorCountForType(UploadErrorType.operation);
            int serverErrorsCount = errorCountForType(UploadErrorType.server);
            int imageMediaErrorCount = errorCountForType(UploadErrorType.imageMedia);
            int videoMediaErrorCount = errorCountForType(UploadErrorType.videoMedia);
            int observationErrorCount = errorCountForType(UploadErrorType.observation);

            if(operationErrorsCount > 0){

                return ContextManager.getInstance().getString(R.string.UploadObservation_operation_error_message);
            }

            if(serverErrorsCount > 0){

                return ContextManager.getInstance().getString(R.string.UploadObservation_server_error_message);
            }

            if(imageMediaErrorCount > 0){

                // getQuantityString picks the plural form from the count, so 1 failed image and 3
                // failed images can read differently.
                return ContextManager.getInstance().getQuantityString(R.plurals.UploadObservation_upload_image_error_message, imageMediaErrorCount);
            }

            if(videoMediaErrorCount > 0){

                return ContextManager.getInstance().getQuantityString(R.plurals.UploadObservation_upload_video_error_message, videoMediaErrorCount);
            }

            if(observationErrorCount > 0){

                return ContextManager.getInstance().getString(R.string.UploadObservation_observation_error_message);
            }

            // Reached only when no error is recorded, since every enum value is checked above.
            return "";
        }

        /**
         * Linear scan over the list; message() calls it once for each of the five types.
         */
        private int errorCountForType(UploadErrorType errorType){

            int counter = 0;

            for(UploadErrorType type : errorTypes){
                if(type == errorType){
                    counter++;
                }
            }

            return counter;
        }
    }
}
