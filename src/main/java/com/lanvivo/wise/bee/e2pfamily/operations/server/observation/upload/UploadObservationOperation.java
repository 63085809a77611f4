/*
 * Sends one observation to the server and reports the outcome to an OperationListener. The
 * constructor builds the request builder from the model at once, so the URL, headers and JSON body
 * are fixed before run() is called. run() creates an OkHttp call and enqueues it. The callback
 * reads the body as a bare integer code and maps it to success, a server error or an operation
 * error. cancel() sets the base flag and cancels the live call, and onFailure reads that flag to
 * tell cancellation from a lost connection.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.observation.upload;

import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.ServerError;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UploadObservationOperation extends Operation {

    private final UploadObservationOperationModel.Request mModel;
    private final OperationListener<UploadObservationOperationModel.Response> mOperationListener;
    /**
     * Held weakly, so getCall() also returns null once the call object is no longer referenced
     * elsewhere.
     */
    private WeakReference<Call> mRequestCall;
    private final UploadObservationOperationRequestBuilder requestBuilder;

    public UploadObservationOperation(UploadObservationOperationModel.Request model, OperationListener<UploadObservationOperationModel.Response> operationListener) {
        mModel = model;
        mOperationListener = operationListener;
        requestBuilder = new UploadObservationOperationRequestBuilder(model);
    }

    /**
     * Null until run() has created the call.
     */
    private Call getCall() {
        return mRequestCall != null ? mRequestCall.get() : null;
    }

    @Override
    public void run() {
        super.run();
        saveObservation();
    }

    private void saveObservation() {
        // A new client is made for each run, and each run replaces mRequestCall with its own call.
        OkHttpClient client = new OkHttpClient();

        Request request = requestBuilder.buildRequest();
        Call call = client.newCall(request);
        mRequestCall = new WeakReference<>(call);

        if (call != null) {
            // enqueue returns at once, and the callbacks below run later on OkHttp's own threads,
            // so the listener is called off the caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A cancelled call also ends here, and is reported as cancelled.
                    if (isCancelled())
                        mOperationListener.onOperationError(OperationError.OPERATION_CANCELLED);
                    else
                        noInternetConnectionError();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    try {
                        String json = response.body().string();
                        // The body is expected to hold only a number. Any other text, such as a
                        // JSON object, throws NumberFormatException and is reported as no data
                        // available.
                        Integer errorCode = Integer.valueOf(json);
                        ServerError error = ServerError.fromInt(errorCode);

                        // An unknown code, for which fromInt gives null, also goes to
                        // responseErrorBlock, so onServerError can receive null.
                        if (error != null && error.getErrorCode() == ServerError.SUCCESS.getValue()) {
                            uploadSuccessBlock();
                        } else {
                            responseErrorBlock(error);
                        }
                    } catch (NumberFormatException | IOException e) {
                        noDataAvailableErrorBlock();
                    }
                    response.body().close();
                }
            });
        }
    }

    /* Handlers */

    private void uploadSuccessBlock() {
        // On success the listener gets back the same observation that was sent.
        UploadObservationOperationModel.Response response= new UploadObservationOperationModel.Response(mModel.observation);
        mOperationListener.onSuccess(response);
    }

    private void noInternetConnectionError() {
        mOperationListener.onOperationError(OperationError.NO_INTERNET_CONNECTION);
    }

    private void noUrlAvailableErrorBlock() {
        mOperationListener.onOperationError(OperationError.NO_URL_AVAILABLE);
    }

    private void noDataAvailableErrorBlock() {
        mOperationListener.onOperationError(OperationError.NO_DATA_AVAILABLE);
    }

    private void cannotParseResponseErrorBlock() {
        mOperationListener.onOperationError(OperationError.CANNOT_PARSE_RESPONSE);
    }

    private void responseErrorBlock(ServerError error) {
        mOperationListener.onServerError(error);
    }

    @Override
    public void cancel() {
        super.cancel();

        // Before run() there is no call yet, so only the flag is set.
        if (getCall() != null) {
            getCall().cancel();
        }
    }

    @Override
    public void log() {
        super.log();
        requestBuilder.log();
    }

}
