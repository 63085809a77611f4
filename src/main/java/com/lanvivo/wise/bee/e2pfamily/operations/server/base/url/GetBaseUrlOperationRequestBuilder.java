/*
 * Builds the OkHttp GET request for the base-URL lookup. The constructor fixes the URL once from a
 * constant root, the path get/actionurl and the model's prefix. buildRequest then adds any query
 * parameters and headers and returns the request, and log prints the same pieces.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.base.url;

import android.util.Log;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;

public class GetBaseUrlOperationRequestBuilder {

    private static final MediaType JSON = MediaType.parse("application/json");
    private String mUrl;
    private Map<String, Object> mParameters;
    private Map<String, String> mHeaders;

    private GetBaseUrlOperationModel.Request model;

    public GetBaseUrlOperationRequestBuilder(final GetBaseUrlOperationModel.Request model) {
        this.model = model;

        final String rootUrl = "https://api.family-portal.example/api";

        // Plain concatenation: prefix abc yields the root followed by /get/actionurl/abc, and a
        // null prefix appends the text null.
        mUrl = rootUrl + "/get/actionurl/" + this.model.prefix;
    }

    public Map<String, Object> getParameters() {
        return mParameters;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void log() {
        Log.i("GetBaseUrl", "\n");
        Log.i("GetBaseUrl", "***** Get Base Url Request Builder *****");
        Log.i("GetBaseUrl", "URL: " + mUrl);
        Log.i("GetBaseUrl", "Body: " + mParameters);
        Log.i("GetBaseUrl", "Headers: " + mHeaders);
        Log.i("GetBaseUrl", "************************************");
        Log.i("GetBaseUrl", "\n");
    }

    Request buildRequest() {
        // HttpUrl.parse returns null for text it cannot read as an http or https URL, so mUrl must
        // be well formed here.
        final HttpUrl.Builder httpBuilder = HttpUrl.parse(mUrl).newBuilder();

        if (mParameters != null) {
            for (final Map.Entry<String, Object> entry : mParameters.entrySet()) {
                // Values go through String.valueOf, so an entry mapping a to 5 becomes the query
                // a=5, and a null value becomes the text null.
                httpBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        final String url = httpBuilder.build().toString();

        final Request.Builder builder = new Request.Builder();

        if (mHeaders != null) {
            for (final Map.Entry<String, String> entry : mHeaders.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        return builder.url(url)
                .build();
    }
}
