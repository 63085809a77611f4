/*
 * Fetches the base URL for a prefix from the server and reports the outcome to an
 * OperationListener. run hands the work to TaskRunner, which builds the request through
 * GetBaseUrlOperationRequestBuilder and enqueues it on OkHttp. The response body is parsed as JSON
 * and passed to GetBaseUrlOperationParseBuilder, and its result is mapped onto one of the
 * listener's callbacks. cancel reaches the live call through a weak reference set during run, and
 * log delegates to the request builder.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.base.url;

import com.lanvivo.wise.bee.e2pfamily.extensions.task_runner.TaskRunner;
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation;
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.base.ParseListener;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.ServerError;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBaseUrlOperation extends Operation {

    /**
     * Held weakly, so the call may already be gone when getCall or cancel runs; it is null until
     * run creates the call.
     */
    private WeakReference<Call> mRequestCall;
    private final GetBaseUrlOperationModel.Request mModel;
    private final OperationListener<GetBaseUrlOperationModel.Response> mOperationListener;
    /**
     * Built in the constructor, so the request URL is fixed from the prefix before run.
     */
    private final GetBaseUrlOperationRequestBuilder mRequestBuilder;

    public GetBaseUrlOperation(final GetBaseUrlOperationModel.Request model,
                               final OperationListener<GetBaseUrlOperationModel.Response> operationListener) {
        mModel = model;
        mOperationListener = operationListener;
        mRequestBuilder = new GetBaseUrlOperationRequestBuilder(model);
    }

    /**
     * Null both before run has stored the call and after the weak reference has been cleared.
     */
    private Call getCall() {
        return mRequestCall != null ? mRequestCall.get() : null;
    }

    @Override
    public void run() {
        super.run();

        TaskRunner.executeAsync(new Runnable() {
            @Override
            public void run() {
                // A new client is made on each run; enqueue runs the callbacks on OkHttp's
                // dispatcher threads, so listener calls arrive from those threads.
                final OkHttpClient client = new OkHttpClient();
                final Request request = mRequestBuilder.buildRequest();

                final Call requestCall = client.newCall(request);
                // Stored before enqueue so that a cancel arriving while the call is in flight can
                // reach it.
                mRequestCall = new WeakReference<>(requestCall);

                if (requestCall != null) {
                    requestCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Any transport failure is reported as no internet connection, and a
                            // cancelled call as cancelled.
                            if (isCancelled())
                                mOperationListener.onOperationError(OperationError.OPERATION_CANCELLED);
                            else
                                noInternetConnectionError();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // isSuccessful covers status codes 200 to 299; any other status, such
                            // as 404, is reported as NO_URL_AVAILABLE without reading the body.
                            if (response.isSuccessful()) {
                                try {
                                    final String stringBody = response.body().string();
                                    // A body that is not a JSON object throws JSONException and
                                    // becomes CANNOT_PARSE_RESPONSE.
                                    final JSONObject jsonObject = new JSONObject(stringBody);

                                    // The parse builder calls back synchronously, so success or a
                                    // server error is delivered before this method returns.
                                    new GetBaseUrlOperationParseBuilder(jsonObject, new ParseListener<String>() {
                                        @Override
                                        public void onSuccess(String baseUrl) {
                                            successBlock(baseUrl);
                                        }

                                        @Override
                                        public void onFailure(ServerError serverError) {
                                            responseErrorBlock(serverError);
                                        }
                                    }).parse();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    cannotParseResponseErrorBlock();
                                }

                            } else {
                                requestWasNotAccepted();
                            }

                            // Reached after either branch, so the body is closed whether or not
                            // the status was accepted.
                            response.body().close();
                        }
                    });
                }
            }
        });
    }

    private void successBlock(final String baseUrl) {
        final GetBaseUrlOperationModel.Response response = new GetBaseUrlOperationModel.Response(baseUrl);
        mOperationListener.onSuccess(response);
    }

    private void noInternetConnectionError() {
        mOperationListener.onOperationError(OperationError.NO_INTERNET_CONNECTION);
    }

    private void cannotParseResponseErrorBlock() {
        mOperationListener.onOperationError(OperationError.CANNOT_PARSE_RESPONSE);
    }

    private void requestWasNotAccepted() {
        mOperationListener.onOperationError(OperationError.NO_URL_AVAILABLE);
    }

    /**
     * Takes the Error interface, so the ServerError from parsing, including a null one, passes
     * straight to onServerError.
     */
    private void responseErrorBlock(final com.lanvivo.wise.bee.e2pfamily.operations.errors.Error error) {
        mOperationListener.onServerError(error);
    }

    @Override
    public void cancel() {
        super.cancel();

        // Safe to call before run, since getCall returns null until the call is created; a
        // cancelled call then ends in onFailure, which reports the cancellation.
        if (getCall() != null) {
            getCall().cancel();
        }
    }

    /**
     * Adds the request builder's URL, parameters and headers after whatever the base log writes.
     */
    @Override
    public void log() {
        super.log();

        mRequestBuilder.log();
    }
}
