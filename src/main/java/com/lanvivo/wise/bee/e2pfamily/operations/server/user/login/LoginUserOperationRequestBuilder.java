/*
 * Builds the login POST, taking the URL from the base URL and putting the username and password in
 * a JSON body. Nothing assigns mHeaders here, so it stays null, buildRequest() adds no headers and
 * log() prints it as null. buildRequest() builds the request again from the stored map each time
 * it is called.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.user.login;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginUserOperationRequestBuilder {

    private static final MediaType JSON = MediaType.parse("application/json");
    private LoginUserOperationModel.Request model;
    private String mUrl;
    private Map<String, Object> mParameters;
    private Map<String, String> mHeaders;

    public LoginUserOperationRequestBuilder(LoginUserOperationModel.Request model) {
        this.model = model;
        // baseUrl needs its trailing slash, because the path is appended directly.
        mUrl = model.baseUrl + "api/parent/login";
        setupParameters();
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, Object> getParameters() {
        return mParameters;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void log() {
        Log.i("LoginUser", "\n");
        Log.i("LoginUser", "***** Login User Request Builder *****");
        Log.i("LoginUser", "URL: " + mUrl);
        // Only parameter names are logged, the password stays out of the log
        Log.i("LoginUser", "Body: " + mParameters.keySet());
        Log.i("LoginUser", "Headers: " + mHeaders);
        Log.i("LoginUser", "************************************");
        Log.i("LoginUser", "\n");
    }

    public void setupParameters() {
        mParameters = new HashMap<String, Object>();
        mParameters.put(Parameters.USERNAME, model.username);
        mParameters.put(Parameters.PASSWORD, model.password);
    }

    Request buildRequest() {
        // HttpUrl.parse returns null for an invalid URL, which makes newBuilder throw, so the base
        // URL must be a full http or https address.
        HttpUrl httpUrl = HttpUrl.parse(mUrl);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        String url = urlBuilder.build().toString();

        Request.Builder builder = new Request.Builder();

        if (mHeaders != null) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                builder = builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (mParameters != null) {
            // For example, username "a" with password "b" gives a body like
            // {"Username":"a","Password":"b"}, with the key order following the HashMap.
            JSONObject jsonObj = new JSONObject(mParameters);
            RequestBody body = RequestBody.create(JSON, jsonObj.toString());
            builder = builder.post(body);
        }

        return builder.url(url).build();
    }

    /**
     * Field names that the login body carries.
     */
    private static final class Parameters {
        static final String USERNAME = "Username";
        static final String PASSWORD = "Password";
    }


}
