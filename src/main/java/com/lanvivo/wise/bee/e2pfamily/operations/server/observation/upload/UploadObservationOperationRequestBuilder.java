/*
 * Turns an upload request model into an OkHttp POST. The constructor derives the URL, the API key
 * header and a flat parameter map from the user and observation, then logs them. buildRequest()
 * later serialises that map to a JSON body, so any change to the parameters must happen before it
 * is called. The lists of pupils and images become arrays of ids and file names, and only the
 * first video is sent.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.observation.upload;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UploadObservationOperationRequestBuilder {

    private static final MediaType JSON = MediaType.parse("application/json");
    private UploadObservationOperationModel.Request model;
    private String mUrl;
    private Map<String, Object> mParameters;
    private Map<String, String> mHeaders;

    public UploadObservationOperationRequestBuilder(UploadObservationOperationModel.Request model) {
        this.model = model;
        // The path is appended with no separator, so baseUrl must end in a slash; otherwise the
        // path joins onto its last segment.
        mUrl = model.user.baseUrl + "api/parent/observation";
        // log() reads both maps, so both setup calls must come first.
        setupHeaders();
        setupParameters();
        log();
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
        Log.i("UploadObservation", "\n");
        Log.i("UploadObservation", "***** Upload observation Request Builder *****");
        Log.i("UploadObservation", "URL: " + mUrl);
        Log.i("UploadObservation", "Body: " + mParameters);
        // Only header names are logged, the API key stays out of the log
        Log.i("UploadObservation", "Headers: " + mHeaders.keySet());
        Log.i("UploadObservation", "************************************");
        Log.i("UploadObservation", "\n");
    }

    public void setupParameters() {
        mParameters = new HashMap<String, Object>();
        mParameters.put(Parameters.ID, model.observation.localId);
        // The time is formatted in UTC, matching its 'Z' label.
        mParameters.put(Parameters.TIMESTAMP, stringFromDate(model.observation.createdAt));
        // For example, pupils with ids 3 and 7 give the list [3, 7], which the JSON body writes as
        // "Pupils":[3,7].
        mParameters.put(Parameters.PUPILS, getPupilIds());
        mParameters.put(Parameters.COMMENT, model.observation.comment);
        mParameters.put(Parameters.IMAGE_FILE_NAMES, getImageFileNames());
        // With no video, both video entries are null, and with several videos only the first is
        // described.
        mParameters.put(Parameters.VIDEO_FILE_NAME, getVideoName());
        mParameters.put(Parameters.VIDEO_SIZE_KB, getVideoSizeKb());
        mParameters.put(Parameters.PUPIL_WITH_IMAGE_FILE_ID, model.observation.pupilWithImageFileId());
    }

    public void setupHeaders() {
        mHeaders = new HashMap<String, String>();
        mHeaders.put(Headers.API_KEY, model.user.apiKey);
    }

    Request buildRequest() {
        // mUrl must be a valid http or https URL, because HttpUrl.parse returns null otherwise and
        // newBuilder then throws. The round trip through HttpUrl gives the normalised string form.
        HttpUrl httpUrl = HttpUrl.parse(mUrl);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        String url = urlBuilder.build().toString();

        Request.Builder builder = new Request.Builder();

        if (mHeaders != null) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                builder = builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // Without a parameter map no body is attached, and Request.Builder keeps its default GET
        // method.
        if (mParameters != null) {
            JSONObject jsonObj = new JSONObject(mParameters);
            RequestBody body = RequestBody.create(JSON, jsonObj.toString());
            builder = builder.post(body);
        }

        return builder.url(url).build();
    }

    private ArrayList<Integer> getPupilIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < model.observation.pupils.size(); i++) {
            ids.add(model.observation.pupils.get(i).id);
        }
        return ids;
    }

    private ArrayList<String> getImageFileNames() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < model.observation.images.size(); i++) {
            names.add(model.observation.images.get(i).s3FileName);
        }
        return names;
    }

    private String getVideoName() {
        if (model.observation.videos.isEmpty())
            return null;
        return model.observation.videos.get(0).s3FileName;
    }

    private Long getVideoSizeKb() {
        if (model.observation.videos.isEmpty())
            return null;
        // longValue() converts whatever numeric type size has, truncating any fraction.
        return model.observation.videos.get(0).size.longValue();
    }

    private String stringFromDate(Date date) {
        if (date == null) {
            return null;
        }
        // Writes year-month-day, a literal T, hours:minutes:seconds, a dot and three millisecond
        // digits, then a literal Z. A new formatter is made on each call, because SimpleDateFormat
        // is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The 'Z' marks UTC, so the time is written in UTC.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    private static final class Headers {
        static final String API_KEY = "x-api-key";
    }

    /**
     * JSON field names of the upload body; renaming one changes what the server receives.
     */
    private static final class Parameters {
        static final String ID = "ID";
        static final String TIMESTAMP = "Timestamp";
        static final String PUPILS = "Pupils";
        static final String COMMENT = "Comment";
        static final String IMAGE_FILE_NAMES = "ImageFileNames";
        static final String VIDEO_FILE_NAME = "VideoFileName";
        static final String VIDEO_SIZE_KB = "VideoSizeKb";
        static final String PUPIL_WITH_IMAGE_FILE_ID = "PupilWithImageFileID";
    }

}
