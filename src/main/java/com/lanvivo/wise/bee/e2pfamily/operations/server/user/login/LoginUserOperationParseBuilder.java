/*
 * Reads the login reply JSON and reports the result through a ParseListener. parse() first checks
 * the Code field. Only SUCCESS leads to building a UserRequestResponse, and any other code goes to
 * onFailure with that code; a missing Code or a type error gives UNSPECIFIED. Each optional field
 * is copied only when its key is present, so absent keys keep the model's defaults. Pupil entries
 * are parsed one by one, and a broken entry is dropped without failing the whole reply.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.user.login;

import com.lanvivo.wise.bee.e2pfamily.operations.base.ParseListener;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.ServerError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserOperationParseBuilder {

    private final JSONObject mObject;
    private final ParseListener<LoginUserOperationModel.UserRequestResponse> mParseListener;

    LoginUserOperationParseBuilder(JSONObject object, ParseListener<LoginUserOperationModel.UserRequestResponse> parseListener) {
        mObject = object;
        mParseListener = parseListener;
    }

    public void parse() {
        try {
            if (mObject.has(Parameters.API_CODE)) {
                // getInt accepts a number or a numeric string; anything else throws and is caught
                // below as UNSPECIFIED.
                int code = mObject.getInt(Parameters.API_CODE);
                ServerError error = ServerError.fromInt(code);
                // fromInt may give null for an unknown code, and that null fails this check and is
                // passed to onFailure as it is.
                if (error == ServerError.SUCCESS) {
                    parseUserResponse();
                } else {
                    mParseListener.onFailure(error);
                }
            } else {
                mParseListener.onFailure(ServerError.UNSPECIFIED);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            mParseListener.onFailure(ServerError.UNSPECIFIED);
        }
    }

    private void parseUserResponse() throws JSONException {
        LoginUserOperationModel.UserRequestResponse model = new LoginUserOperationModel.UserRequestResponse();
        // apiCode is set from SUCCESS rather than read again, because only a successful Code
        // reaches this method.
        model.apiCode = ServerError.SUCCESS.getValue();

        if (mObject.has(Parameters.API_KEY)) {
            model.apiKey = mObject.optString(Parameters.API_KEY);
        }

        if (mObject.has(Parameters.SCHOOL_ID)) {
            // A SchoolID that is not an integer throws and fails the whole parse with UNSPECIFIED,
            // unlike the optString fields, which turn any value into text.
            model.schoolId = mObject.getInt(Parameters.SCHOOL_ID);
        }

        if (mObject.has(Parameters.SCHOOLS3FOLDER_ID)) {
            model.schoolS3FolderId = mObject.optString(Parameters.SCHOOLS3FOLDER_ID);
        }

        if (mObject.has(Parameters.IMAGE_BUCKET)) {
            model.imageBucket = mObject.optString(Parameters.IMAGE_BUCKET);
        }

        if (mObject.has(Parameters.VIDEO_BUCKET)) {
            model.videoBucket = mObject.optString(Parameters.VIDEO_BUCKET);
        }

        if (mObject.has(Parameters.PUPILS)) {
            // Pupils must be an array; any other type throws and fails the whole reply.
            JSONArray array = mObject.getJSONArray(Parameters.PUPILS);
            model.pupils = getPupilsResponse(array);
        }

        // Called last, so it fires only after every field above has parsed without error.
        mParseListener.onSuccess(model);
    }

    private ArrayList<LoginUserOperationModel.PupilResponse> getPupilsResponse(JSONArray array) {
        ArrayList<LoginUserOperationModel.PupilResponse> pupilsResponse = new ArrayList<>();
        // For example, with three entries where the second has a non-numeric PupilID, the second
        // is logged and skipped, and the list holds the first and third.
        for (int i = 0; i < array.length(); i++) {
            try {
                // An entry that is not a JSON object throws here and is skipped the same way.
                JSONObject pupilObject = array.getJSONObject(i);
                LoginUserOperationModel.PupilResponse pupil = new LoginUserOperationModel.PupilResponse();

                if (pupilObject.has(Parameters.PUPIL_ID)) {
                    pupil.pupilId = pupilObject.getInt(Parameters.PUPIL_ID);
                }
                if (pupilObject.has(Parameters.FORENAME)) {
                    pupil.forename = pupilObject.optString(Parameters.FORENAME);
                }
                if (pupilObject.has(Parameters.SURNAME)) {
                    pupil.surname = pupilObject.optString(Parameters.SURNAME);
                }
                if (pupilObject.has(Parameters.OTHERNAME)) {
                    pupil.othername = pupilObject.optString(Parameters.OTHERNAME);
                }
                if (pupilObject.has(Parameters.FULL_INITIALS)) {
                    pupil.fullInitials = pupilObject.optString(Parameters.FULL_INITIALS);
                }
                if (pupilObject.has(Parameters.PROFILE_IMAGE)) {
                    pupil.profileImageUrl = pupilObject.optString(Parameters.PROFILE_IMAGE);
                }
                if (pupilObject.has(Parameters.S3_FOLDER_ID)) {
                    pupil.s3FolderId = pupilObject.optString(Parameters.S3_FOLDER_ID);
                }
                if (pupilObject.has(Parameters.GENDER)) {
                    pupil.gender = pupilObject.optString(Parameters.GENDER);
                }

                pupilsResponse.add(pupil);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pupilsResponse;
    }

    /**
     * Keys of the server's login reply; has() and the getters compare names exactly, so the casing
     * must match the server's.
     */
    private static final class Parameters {
        static final String API_CODE = "Code";
        static final String API_KEY = "APIKey";
        static final String SCHOOL_ID = "SchoolID";
        static final String SCHOOLS3FOLDER_ID = "SchoolS3FolderID";
        static final String IMAGE_BUCKET = "ImageBucket";
        static final String VIDEO_BUCKET = "VideoBucket";
        static final String PUPILS = "Pupils";
        static final String PUPIL_ID = "PupilID";
        static final String FORENAME = "Forename";
        static final String SURNAME = "Surname";
        static final String OTHERNAME = "Othername";
        static final String FULL_INITIALS = "FullInitials";
        static final String PROFILE_IMAGE = "ProfileImage";
        static final String S3_FOLDER_ID = "S3FolderID";
        static final String GENDER = "Gender";
    }

}
