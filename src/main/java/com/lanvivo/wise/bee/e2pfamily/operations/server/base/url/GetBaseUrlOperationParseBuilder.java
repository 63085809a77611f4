/*
 * Turns the server's JSON reply into either an action URL or a ServerError. Each call to parse
 * ends in one listener call, with UNSPECIFIED covering missing or unreadable fields.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.base.url;

import com.lanvivo.wise.bee.e2pfamily.operations.base.ParseListener;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.ServerError;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBaseUrlOperationParseBuilder {

    private final JSONObject mObject;
    private final ParseListener<String> mParseListener;

    GetBaseUrlOperationParseBuilder(final JSONObject object, final ParseListener<String> parseListener) {
        mObject = object;
        mParseListener = parseListener;
    }

    /**
     * With {"ErrorResponseCode":0,"ActionUrl":value} it passes the value to onSuccess;
     * {"ErrorResponseCode":3} gives onFailure(INVALID_LOGIN); an unknown code such as 42 gives
     * onFailure(null), since fromInt finds no match.
     */
    public void parse() {
        try {
            if (mObject.has(Parameters.ERROR_RESPONSE_CODE)) {
                final ServerError serverError = ServerError.fromInt(mObject.getInt(Parameters.ERROR_RESPONSE_CODE));
                if (serverError == ServerError.SUCCESS) {
                    // getString throws when ActionUrl is absent, so a success code without a URL
                    // ends in the catch below with UNSPECIFIED.
                    final String actionUrl = mObject.getString(Parameters.ACTION_URL);
                    if (actionUrl != null) {
                        mParseListener.onSuccess(actionUrl);

                    } else {
                        mParseListener.onFailure(serverError);
                    }
                } else {
                    mParseListener.onFailure(serverError);
                }

            } else {
                // A reply without ErrorResponseCode is treated as UNSPECIFIED.
                mParseListener.onFailure(ServerError.UNSPECIFIED);
            }

        } catch (JSONException jsonEx) {
            // getInt also throws for a code it cannot read as an int, which likewise ends here.
            jsonEx.printStackTrace();
            mParseListener.onFailure(ServerError.UNSPECIFIED);
        }
    }

    // Parameter mappings (client - server):
    private static final class Parameters {
        /**
         * Key names as they appear in the server's JSON.
         */
        static final String ERROR_RESPONSE_CODE = "ErrorResponseCode";
        static final String SUCCESS = "Success";
        static final String ACTION_URL = "ActionUrl";
    }
}
