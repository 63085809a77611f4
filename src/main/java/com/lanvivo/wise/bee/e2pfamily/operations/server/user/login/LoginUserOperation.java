/*
 * Logs a parent user in and hands back a User built from the server's reply. The constructor
 * prepares a JSON POST of the username and password, and run() enqueues it on a fresh OkHttp
 * client. The response body is parsed as a JSON object and passed to
 * LoginUserOperationParseBuilder, whose listener chooses between success and a server error. On
 * success the parsed data is merged with the username and base URL from the request. cancel()
 * marks the operation cancelled and cancels the live call, and onFailure uses that mark to report
 * cancellation rather than a lost connection.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.user.login;

import com.lanvivo.wise.bee.e2pfamily.models.user.User;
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

public class LoginUserOperation extends Operation {

    private final LoginUserOperationModel.Request mModel;
    private final OperationListener<LoginUserOperationModel.Response> mOperationListener;
    /**
     * Weak reference, so getCall() also returns null once the call is not referenced elsewhere.
     */
    private WeakReference<Call> mRequestCall;
    private final LoginUserOperationRequestBuilder requestBuilder;

    public LoginUserOperation(LoginUserOperationModel.Request model, OperationListener<LoginUserOperationModel.Response> operationListener) {
        mModel = model;
        mOperationListener = operationListener;
        requestBuilder = new LoginUserOperationRequestBuilder(model);
    }

    private Call getCall() {
        return mRequestCall != null ? mRequestCall.get() : null;
    }

    @Override
    public void run() {
        super.run();
        loginUser();
    }

    private void loginUser() {
        OkHttpClient client = new OkHttpClient();

        Request request = requestBuilder.buildRequest();
        // Each run makes its own call and replaces the one that cancel() will reach.
        Call call = client.newCall(request);
        mRequestCall = new WeakReference<>(call);

        if (call != null) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A cancelled call also ends here, and is reported as cancelled.
                    if (isCancelled())
                        mOperationListener.onOperationError(OperationError.OPERATION_CANCELLED);
                    else
                        noInternetConnectionError();
                }

                // Called for any HTTP reply whatever its status; the status code is not checked,
                // only the body.
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    try {
                        String json = response.body().string();
                        // A body that is not a JSON object, such as a bare number or empty text,
                        // throws JSONException and is reported as unparseable.
                        JSONObject object = new JSONObject(json);

                        // parse() runs synchronously, calling one of the two listener methods
                        // before the body is closed.
                        new LoginUserOperationParseBuilder(object, new ParseListener<LoginUserOperationModel.UserRequestResponse>() {
                            @Override
                            public void onSuccess(LoginUserOperationModel.UserRequestResponse data) {
                                successBlock(data);
                            }

                            @Override
                            public void onFailure(ServerError error) {
                                responseErrorBlock(error);
                            }
                        }).parse();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        cannotParseResponseErrorBlock();
                    }
                    response.body().close();
                }
            });
        }
    }

    /* Handlers */

    private void successBlock(LoginUserOperationModel.UserRequestResponse model) {
        // The password is not carried into the User; only the username and base URL from the
        // request are added to the parsed fields.
        User user = model.toUser(mModel.username, mModel.baseUrl);
        LoginUserOperationModel.Response response= new LoginUserOperationModel.Response(user);
        mOperationListener.onSuccess(response);
    }

    private void noInternetConnectionError() {
        mOperationListener.onOperationError(OperationError.NO_INTERNET_CONNECTION);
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
