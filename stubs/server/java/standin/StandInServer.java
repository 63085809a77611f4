// A small stand-in for the app's API server, AWS Cognito and S3, for tests and the local start; not the real services.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server on 127.0.0.1:443 that answers, by the Host header:
 * <ul>
 * <li>{@code api.family-portal.example}: the base URL lookup and, under each school's ActionUrl,
 * login, observation upload and the observations listing;</li>
 * <li>{@code cognito-identity.eu-west-1.amazonaws.com}: GetId and GetCredentialsForIdentity;</li>
 * <li>{@code <bucket>.s3.amazonaws.com} and {@code <bucket>.s3-us-west-1.amazonaws.com}: objects
 * kept in memory (PUT, GET, HEAD).</li>
 * </ul>
 * Schools, users, pupils, teachers' observations and the S3 objects that exist from the start come
 * from {@code /standin/standin-data.json}; what the app uploads is kept and served back.
 */
public final class StandInServer {

    private static final String DATA_RESOURCE = "/standin/standin-data.json";
    private static final String BASE_URL_HOST = "api.family-portal.example";
    private static final String BASE_URL_PATH = "/api/get/actionurl/";
    private static final String COGNITO_HOST = "cognito-identity.eu-west-1.amazonaws.com";
    private static final String COGNITO_REGION = "eu-west-1";
    private static final String[] S3_HOST_SUFFIXES = {".s3.amazonaws.com", ".s3-us-west-1.amazonaws.com"};
    private static final String STREAMING_PAYLOAD = "STREAMING-AWS4-HMAC-SHA256-PAYLOAD";
    /** The folder the app puts images in when none of the observation's pupils has one. */
    private static final String NO_PUPIL_FOLDER = "no_pupil_folder_id";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEACHER = "Ms Taylor";

    // ServerError codes the app knows.
    private static final int SUCCESS = 0;
    private static final int INCORRECTLY_FORMATTED_REQUEST = 1;
    private static final int MISSING_INFORMATION = 2;
    private static final int INVALID_LOGIN = 3;
    private static final int LIST_NOT_FOUND = 6;
    private static final int PREFIX_ERROR = 8;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StandInServer instance;

    /** One observation POST as it arrived: the x-api-key header and the body (null if not JSON). */
    public static final class ObservationPost {
        public final String apiKey;
        public final JsonObject body;

        ObservationPost(String apiKey, JsonObject body) {
            this.apiKey = apiKey;
            this.body = body;
        }

        @Override
        public String toString() {
            return "x-api-key=" + apiKey + " " + body;
        }
    }

    /** An observation in the listing: its header id, when it was made, its pupils, its JSON. */
    private static final class Listed {
        final int id;
        final long time;
        final Set<Integer> pupilIds;
        final JsonObject json;

        Listed(int id, long time, Set<Integer> pupilIds, JsonObject json) {
            this.id = id;
            this.time = time;
            this.pupilIds = pupilIds;
            this.json = json;
        }
    }

    private final JsonObject data;
    private final List<ObservationPost> posts = new ArrayList<>();
    private final List<String> apiRequests = new ArrayList<>();
    private final Map<String, Map<String, byte[]>> objects = new HashMap<>();
    private final List<Listed> listed = new ArrayList<>();
    private final Set<String> storedObservationIds = new HashSet<>();
    private Integer observationReply;
    private boolean down;
    private int nextHeaderId;

    private StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException(DATA_RESOURCE + " is not on the classpath");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_RESOURCE, e);
        }
        reset();
    }

    /**
     * Starts the server once (per class loader) and returns it; later calls return the same one.
     * Its key store is the PKCS12 file named by javax.net.ssl.trustStore, with the password
     * javax.net.ssl.trustStorePassword.
     */
    public static synchronized StandInServer start() {
        if (instance != null) {
            return instance;
        }
        final StandInServer server = new StandInServer();
        try {
            final HttpsServer https = HttpsServer.create(
                    new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 443), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.setExecutor(Executors.newFixedThreadPool(16, runnable -> {
                final Thread thread = new Thread(runnable, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }));
            https.createContext("/", server::handle);
            https.start();
        } catch (BindException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:443: already taken (another JVM,"
                    + " or a stand-in started from another class loader) or no right to bind ports below 1024", e);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("the stand-in server did not start", e);
        }
        instance = server;
        return server;
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        final String path = System.getProperty("javax.net.ssl.trustStore");
        final String password = System.getProperty("javax.net.ssl.trustStorePassword");
        if (path == null || password == null) {
            throw new IllegalStateException("javax.net.ssl.trustStore and javax.net.ssl.trustStorePassword"
                    + " must name the stand-in's PKCS12 key store");
        }
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password.toCharArray());
        }
        // Under Robolectric Conscrypt is the first provider; any other server context hangs the handshake.
        final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keyStore, password.toCharArray());
        final SSLContext context = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    // ---- For tests ----

    /** The observation POSTs received so far, oldest first. */
    public synchronized List<ObservationPost> observationPosts() {
        return new ArrayList<>(posts);
    }

    /** Every request that reached the API host, as "METHOD path", oldest first. */
    public synchronized List<String> apiRequests() {
        return new ArrayList<>(apiRequests);
    }

    /** The bytes stored under bucket/key, or null. */
    public synchronized byte[] s3Object(String bucket, String key) {
        final Map<String, byte[]> bucketObjects = objects.get(bucket);
        return bucketObjects == null ? null : bucketObjects.get(key);
    }

    /** The keys stored in a bucket, sorted (the data file's objects included). */
    public synchronized Set<String> s3Keys(String bucket) {
        final Map<String, byte[]> bucketObjects = objects.get(bucket);
        return bucketObjects == null ? new TreeSet<>() : new TreeSet<>(bucketObjects.keySet());
    }

    /** Makes the observation POST answer this ServerError code without storing; null = normal. */
    public synchronized void setObservationReply(Integer serverErrorCode) {
        observationReply = serverErrorCode;
    }

    /** While down, every request to the API host gets HTTP 500 with an HTML body (Cognito and S3 still answer). */
    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /**
     * Adds a teacher's observation of one pupil to the listing and returns its ObservationHeaderId.
     * comment and imageUrl may be null (no comment, no image).
     */
    public synchronized int addObservation(int pupilId, Date createdOn, String comment, String imageUrl) {
        if (schoolOfPupil(pupilId) == null) {
            throw new IllegalArgumentException("no pupil " + pupilId + " in " + DATA_RESOURCE);
        }
        final String day = day(createdOn.getTime());
        final JsonArray images = new JsonArray();
        if (imageUrl != null) {
            images.add(image(imageUrl, day, TEACHER));
        }
        final JsonObject json = observationJson(day, TEACHER, false, comment, images, new JsonArray());
        final int id = nextHeaderId++;
        listed.add(new Listed(id, createdOn.getTime(), setOf(pupilId), json));
        return id;
    }

    /** Forgets uploads, received posts and switches: back to the data file's state. */
    public synchronized void reset() {
        posts.clear();
        apiRequests.clear();
        objects.clear();
        listed.clear();
        storedObservationIds.clear();
        observationReply = null;
        down = false;
        nextHeaderId = 1;
        for (JsonElement element : array(data, "S3Objects")) {
            final JsonObject object = element.getAsJsonObject();
            objects.computeIfAbsent(str(object, "Bucket"), bucket -> new HashMap<>())
                    .put(str(object, "Key"), resource(str(object, "Resource")));
        }
        for (JsonObject school : schools()) {
            for (JsonElement element : array(school, "Observations")) {
                final JsonObject json = element.getAsJsonObject().deepCopy();
                final int id = json.remove("ObservationHeaderId").getAsInt();
                final Set<Integer> pupilIds = new LinkedHashSet<>();
                for (JsonElement pupilId : json.remove("PupilIDs").getAsJsonArray()) {
                    pupilIds.add(pupilId.getAsInt());
                }
                listed.add(new Listed(id, parseDay(str(json, "CreatedOn")), pupilIds, json));
                nextHeaderId = Math.max(nextHeaderId, id + 1);
            }
        }
    }

    // ---- Routing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            final String host = host(exchange);
            // Only virtual-hosted bucket names are recognised here; a path-style request to the
            // bare S3 host falls through to the API routing and gets 404, whereas S3 also accepts
            // path-style addressing.
            final String bucket = bucketOf(host);
            if (COGNITO_HOST.equals(host)) {
                cognito(exchange);
            } else if (bucket != null) {
                s3(exchange, bucket);
            } else {
                api(exchange, host);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "text/plain", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException ignored) {
                // The reply had already started.
            }
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String host) throws IOException {
        final String method = exchange.getRequestMethod();
        final String path = exchange.getRequestURI().getPath();
        if (!isApiHost(host)) {
            notFound(exchange);
            return;
        }
        synchronized (this) {
            apiRequests.add(method + " " + path);
            if (down) {
                send(exchange, 500, "text/html",
                        "<html><body><h1>500 Internal Server Error</h1></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (host.equals(BASE_URL_HOST) && path.startsWith(BASE_URL_PATH) && method.equals("GET")) {
            baseUrl(exchange, path.substring(BASE_URL_PATH.length()));
            return;
        }
        for (JsonObject school : schools()) {
            final URI actionUrl = URI.create(str(school, "ActionUrl"));
            if (!host.equalsIgnoreCase(actionUrl.getHost()) || !path.startsWith(actionUrl.getPath())) {
                continue;
            }
            final String rest = path.substring(actionUrl.getPath().length());
            if (method.equals("POST") && rest.equals("api/parent/login")) {
                login(exchange, school);
                return;
            }
            if (method.equals("POST") && rest.equals("api/parent/observation")) {
                observation(exchange, school);
                return;
            }
            if (method.equals("GET") && rest.equals("observations")) {
                observations(exchange, school);
                return;
            }
        }
        notFound(exchange);
    }

    private boolean isApiHost(String host) {
        if (host.equals(BASE_URL_HOST)) {
            return true;
        }
        for (JsonObject school : schools()) {
            if (host.equalsIgnoreCase(URI.create(str(school, "ActionUrl")).getHost())) {
                return true;
            }
        }
        return false;
    }

    // ---- The app's API ----

    private void baseUrl(HttpExchange exchange, String serverId) throws IOException {
        final JsonObject reply = new JsonObject();
        for (JsonObject school : schools()) {
            if (!serverId.isEmpty() && str(school, "ServerID").equalsIgnoreCase(serverId)) {
                reply.addProperty("ErrorResponseCode", SUCCESS);
                reply.addProperty("ActionUrl", str(school, "ActionUrl"));
                sendJson(exchange, reply);
                return;
            }
        }
        reply.addProperty("ErrorResponseCode", PREFIX_ERROR);
        sendJson(exchange, reply);
    }

    private void login(HttpExchange exchange, JsonObject school) throws IOException {
        final JsonObject body = jsonBody(exchange);
        final JsonObject reply = new JsonObject();
        if (body == null) {
            reply.addProperty("Code", INCORRECTLY_FORMATTED_REQUEST);
            sendJson(exchange, reply);
            return;
        }
        final String username = str(body, "Username");
        final String password = str(body, "Password");
        if (username.isEmpty() || password.isEmpty()) {
            reply.addProperty("Code", MISSING_INFORMATION);
            sendJson(exchange, reply);
            return;
        }
        JsonObject user = null;
        for (JsonElement element : array(school, "Users")) {
            final JsonObject candidate = element.getAsJsonObject();
            if (str(candidate, "Username").equals(username) && str(candidate, "Password").equals(password)) {
                user = candidate;
            }
        }
        if (user == null) {
            reply.addProperty("Code", INVALID_LOGIN);
            sendJson(exchange, reply);
            return;
        }
        reply.addProperty("Code", SUCCESS);
        reply.addProperty("APIKey", str(user, "APIKey"));
        reply.add("SchoolID", school.get("SchoolID"));
        reply.addProperty("SchoolS3FolderID", str(school, "SchoolS3FolderID"));
        reply.addProperty("ImageBucket", str(school, "ImageBucket"));
        reply.addProperty("VideoBucket", str(school, "VideoBucket"));
        final JsonArray pupils = new JsonArray();
        for (JsonElement pupilId : array(user, "PupilIDs")) {
            pupils.add(pupil(school, pupilId.getAsInt()));
        }
        reply.add("Pupils", pupils);
        sendJson(exchange, reply);
    }

    private void observation(HttpExchange exchange, JsonObject school) throws IOException {
        final String apiKey = exchange.getRequestHeaders().getFirst("x-api-key");
        final JsonObject body = jsonBody(exchange);
        final int code;
        synchronized (this) {
            posts.add(new ObservationPost(apiKey, body));
            code = observationReply != null ? observationReply : storeObservation(school, apiKey, body);
        }
        send(exchange, 200, JSON, String.valueOf(code).getBytes(StandardCharsets.UTF_8));
    }

    /** Checks and stores an uploaded observation; returns the ServerError code to answer. */
    private int storeObservation(JsonObject school, String apiKey, JsonObject body) {
        JsonObject user = null;
        for (JsonElement element : array(school, "Users")) {
            if (apiKey != null && str(element.getAsJsonObject(), "APIKey").equals(apiKey)) {
                user = element.getAsJsonObject();
            }
        }
        if (user == null) {
            return INVALID_LOGIN;
        }
        if (body == null) {
            return INCORRECTLY_FORMATTED_REQUEST;
        }
        try {
            final String id = str(body, "ID");
            final JsonArray pupils = array(body, "Pupils");
            if (id.isEmpty() || pupils.size() == 0) {
                return MISSING_INFORMATION;
            }
            final Set<Integer> userPupils = new HashSet<>();
            for (JsonElement pupilId : array(user, "PupilIDs")) {
                userPupils.add(pupilId.getAsInt());
            }
            final Set<Integer> pupilIds = new LinkedHashSet<>();
            for (JsonElement pupilId : pupils) {
                pupilIds.add(pupilId.getAsInt());
            }
            if (!userPupils.containsAll(pupilIds)) {
                return INCORRECTLY_FORMATTED_REQUEST;
            }
            if (storedObservationIds.contains(id)) {
                return SUCCESS; // sent again after an answer that did not arrive: stored once
            }
            final String creator = str(user, "Name").isEmpty() ? str(user, "Username") : str(user, "Name");
            final long time = parseTimestamp(str(body, "Timestamp"));
            final String day = day(time);
            final String comment = str(body, "Comment");
            final String schoolFolder = str(school, "SchoolS3FolderID");

            // The app keys images by the folder of the pupil it names in PupilWithImageFileID.
            String pupilFolder = NO_PUPIL_FOLDER;
            if (body.has("PupilWithImageFileID") && !body.get("PupilWithImageFileID").isJsonNull()) {
                final JsonObject pupil = pupil(school, body.get("PupilWithImageFileID").getAsInt());
                if (pupil == null) {
                    return INCORRECTLY_FORMATTED_REQUEST;
                }
                if (!str(pupil, "S3FolderID").isEmpty()) {
                    pupilFolder = str(pupil, "S3FolderID");
                }
            }
            final JsonArray images = new JsonArray();
            for (JsonElement fileName : array(body, "ImageFileNames")) {
                final String bucket = str(school, "ImageBucket");
                final String key = schoolFolder + "/images/" + pupilFolder + "/" + fileName.getAsString();
                if (s3Object(bucket, key) == null) {
                    return MISSING_INFORMATION; // the image was not uploaded
                }
                images.add(image(s3Url(bucket, key), day, creator));
            }
            final JsonArray videos = new JsonArray();
            final String videoName = str(body, "VideoFileName");
            if (!videoName.isEmpty()) {
                final String bucket = str(school, "VideoBucket");
                final String key = schoolFolder + "/videos/" + videoName;
                final byte[] bytes = s3Object(bucket, key);
                if (bytes == null) {
                    return MISSING_INFORMATION; // the video was not uploaded
                }
                final JsonObject video = new JsonObject();
                video.addProperty("URL", s3Url(bucket, key));
                video.addProperty("ChangedOn", day);
                video.addProperty("CreatorName", creator);
                video.addProperty("FileName", videoName);
                video.addProperty("Description", comment);
                video.addProperty("MimeType", contentType(videoName));
                final boolean sized = body.has("VideoSizeKb") && !body.get("VideoSizeKb").isJsonNull();
                video.addProperty("FileSizeKB", sized ? body.get("VideoSizeKb").getAsDouble() : bytes.length / 1024.0);
                videos.add(video);
            }
            storedObservationIds.add(id);
            listed.add(new Listed(nextHeaderId++, time, pupilIds,
                    observationJson(day, creator, true, comment, images, videos)));
            return SUCCESS;
        } catch (RuntimeException wrongType) {
            return INCORRECTLY_FORMATTED_REQUEST;
        }
    }

    private void observations(HttpExchange exchange, JsonObject school) throws IOException {
        final Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        final JsonObject reply = new JsonObject();
        final JsonArray list = new JsonArray();
        int result;
        try {
            final int pupilId = Integer.parseInt(query.get("pupilId"));
            final int limit = Integer.parseInt(query.get("limit"));
            final int page = Integer.parseInt(query.get("page")); // the app's first page is 0
            if (limit < 1 || page < 0) {
                result = INCORRECTLY_FORMATTED_REQUEST;
            } else if (pupil(school, pupilId) == null) {
                result = LIST_NOT_FOUND;
            } else {
                result = SUCCESS;
                final List<Listed> matching = new ArrayList<>();
                synchronized (this) {
                    for (Listed observation : listed) {
                        if (observation.pupilIds.contains(pupilId)) {
                            matching.add(observation);
                        }
                    }
                }
                matching.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
                final long from = (long) page * limit;
                for (long i = from; i < Math.min(from + limit, matching.size()); i++) {
                    final Listed observation = matching.get((int) i);
                    final JsonObject json = new JsonObject();
                    json.addProperty("ObservationHeaderId", observation.id);
                    for (Map.Entry<String, JsonElement> entry : observation.json.entrySet()) {
                        json.add(entry.getKey(), entry.getValue().deepCopy());
                    }
                    list.add(json);
                }
            }
        } catch (NumberFormatException e) {
            result = MISSING_INFORMATION;
        }
        reply.addProperty("APIAnswerResult", result);
        reply.addProperty("IsPrimaryClass", false);
        reply.add("Observations", list);
        sendJson(exchange, reply);
    }

    private static JsonObject observationJson(String day, String creator, boolean fromParent, String comment,
                                              JsonArray images, JsonArray videos) {
        final JsonObject json = new JsonObject();
        json.addProperty("CreatedOn", day);
        json.addProperty("CreatorName", creator);
        json.addProperty("IsParentObservation", fromParent);
        final JsonArray comments = new JsonArray();
        if (comment != null && !comment.isEmpty()) {
            final JsonObject text = new JsonObject();
            text.addProperty("Text", comment);
            text.addProperty("CreatedOn", day);
            text.addProperty("ObserverName", creator);
            text.addProperty("IsParentComment", fromParent);
            comments.add(text);
        }
        json.add("APIObservationComments", comments);
        final JsonObject files = new JsonObject();
        files.add("APIObservationImages", images);
        files.add("APIObservationVideos", videos);
        json.add("APIPupilObservationFilesDto", files);
        return json;
    }

    private static JsonObject image(String url, String day, String creator) {
        final JsonObject image = new JsonObject();
        image.addProperty("URL", url);
        image.addProperty("MediumURL", url);
        image.addProperty("LargeURL", url);
        image.addProperty("ChangedOn", day);
        image.addProperty("CreatorName", creator);
        return image;
    }

    // ---- Cognito ----

    private void cognito(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals("/")) {
            notFound(exchange);
            return;
        }
        final String target = String.valueOf(exchange.getRequestHeaders().getFirst("X-Amz-Target"));
        final JsonObject body = jsonBody(exchange);
        final JsonObject reply = new JsonObject();
        if (body == null) {
            cognitoError(exchange, "SerializationException", "The body is not JSON");
        } else if (target.equals("AWSCognitoIdentityService.GetId")) {
            if (str(body, "IdentityPoolId").isEmpty()) {
                cognitoError(exchange, "InvalidParameterException", "IdentityPoolId is missing");
                return;
            }
            // Any non-empty IdentityPoolId gets a new random identity on each call, whereas
            // Cognito rejects a pool that does not exist.
            reply.addProperty("IdentityId", COGNITO_REGION + ":" + UUID.randomUUID());
            send(exchange, 200, "application/x-amz-json-1.1", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } else if (target.equals("AWSCognitoIdentityService.GetCredentialsForIdentity")) {
            final String identityId = str(body, "IdentityId");
            // Any id with the region prefix is accepted, even one never issued by GetId, whereas
            // Cognito answers ResourceNotFoundException for an unknown identity. The credentials
            // below are random strings that no request later checks.
            if (!identityId.startsWith(COGNITO_REGION + ":")) {
                cognitoError(exchange, "ResourceNotFoundException", "Identity '" + identityId + "' not found");
                return;
            }
            final JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", "ASIA" + token(16).toUpperCase(Locale.ROOT));
            credentials.addProperty("SecretKey", token(40));
            credentials.addProperty("SessionToken", token(120));
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            reply.addProperty("IdentityId", identityId);
            reply.add("Credentials", credentials);
            send(exchange, 200, "application/x-amz-json-1.1", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } else {
            cognitoError(exchange, "UnknownOperationException", "Unknown operation " + target);
        }
    }

    private static void cognitoError(HttpExchange exchange, String type, String message) throws IOException {
        final JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        send(exchange, 400, "application/x-amz-json-1.1", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static String token(int length) {
        final StringBuilder token = new StringBuilder();
        while (token.length() < length) {
            token.append(UUID.randomUUID().toString().replace("-", ""));
        }
        return token.substring(0, length);
    }

    // ---- S3 ----

    private void s3(HttpExchange exchange, String bucket) throws IOException {
        final String method = exchange.getRequestMethod();
        final String path = exchange.getRequestURI().getPath();
        if (!buckets().contains(bucket)) {
            s3Error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist");
            return;
        }
        final String key = path.startsWith("/") ? path.substring(1) : path;
        if (key.isEmpty()) {
            if (method.equals("HEAD")) {
                send(exchange, 200, null, new byte[0]); // the SDK's region probe
            } else {
                // Listing a bucket's contents is not served: a GET on the bucket root gets 404,
                // whereas S3 answers with a listing.
                notFound(exchange);
            }
            return;
        }
        switch (method) {
            case "PUT":
                putObject(exchange, bucket, key);
                break;
            case "GET":
            case "HEAD":
                final byte[] bytes = s3Object(bucket, key);
                if (bytes == null) {
                    s3Error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                exchange.getResponseHeaders().set("ETag", "\"" + hex(md5(bytes)) + "\"");
                send(exchange, 200, contentType(key), bytes);
                break;
            // DELETE and every other method on an object get a plain 404 here, whereas S3 supports
            // deleting objects.
            default:
                notFound(exchange);
        }
    }

    private void putObject(HttpExchange exchange, String bucket, String key) throws IOException {
        final Headers headers = exchange.getRequestHeaders();
        final byte[] body = readAll(exchange.getRequestBody());
        // Only the presence of an Authorization header is checked. Its SigV4 signature is not
        // verified, whereas S3 rejects a request whose signature does not match.
        if (headers.getFirst("Authorization") == null) {
            s3Error(exchange, 403, "AccessDenied", "Access Denied");
            return;
        }
        byte[] bytes = body;
        if (STREAMING_PAYLOAD.equals(headers.getFirst("x-amz-content-sha256"))) {
            bytes = decodeAwsChunked(body);
            final String decodedLength = headers.getFirst("x-amz-decoded-content-length");
            if (bytes == null || (decodedLength != null && Long.parseLong(decodedLength.trim()) != bytes.length)) {
                s3Error(exchange, 400, "IncompleteBody", "The request body does not match its chunks or decoded length");
                return;
            }
        }
        final byte[] md5 = md5(bytes);
        final String contentMd5 = headers.getFirst("Content-MD5");
        if (contentMd5 != null && !contentMd5.trim().equals(Base64.getEncoder().encodeToString(md5))) {
            s3Error(exchange, 400, "BadDigest", "The Content-MD5 you specified did not match what we received.");
            return;
        }
        synchronized (this) {
            objects.computeIfAbsent(bucket, name -> new HashMap<>()).put(key, bytes);
        }
        exchange.getResponseHeaders().set("ETag", "\"" + hex(md5) + "\"");
        send(exchange, 200, null, new byte[0]);
    }

    /** Decodes "<hex size>;chunk-signature=<sig>\r\n<bytes>\r\n" ... "0;chunk-signature=...\r\n\r\n"; null if malformed. */
    static byte[] decodeAwsChunked(byte[] body) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int position = 0;
        while (true) {
            int lineEnd = -1;
            for (int i = position; i + 1 < body.length; i++) {
                if (body[i] == '\r' && body[i + 1] == '\n') {
                    lineEnd = i;
                    break;
                }
            }
            if (lineEnd < 0) {
                return null;
            }
            final String header = new String(body, position, lineEnd - position, StandardCharsets.US_ASCII);
            // The chunk-signature after the semicolon is dropped unchecked, whereas S3 verifies
            // each chunk's signature.
            final int semicolon = header.indexOf(';');
            final int size;
            try {
                size = Integer.parseInt((semicolon < 0 ? header : header.substring(0, semicolon)).trim(), 16);
            } catch (NumberFormatException e) {
                return null;
            }
            position = lineEnd + 2;
            if (size == 0) {
                return out.toByteArray();
            }
            if (size < 0 || position + size + 2 > body.length
                    || body[position + size] != '\r' || body[position + size + 1] != '\n') {
                return null;
            }
            out.write(body, position, size);
            position += size + 2;
        }
    }

    private static void s3Error(HttpExchange exchange, int status, String code, String message) throws IOException {
        final String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><RequestId>" + token(16).toUpperCase(Locale.ROOT) + "</RequestId></Error>";
        send(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private Set<String> buckets() {
        final Set<String> buckets = new HashSet<>();
        for (JsonObject school : schools()) {
            buckets.add(str(school, "ImageBucket"));
            buckets.add(str(school, "VideoBucket"));
        }
        for (JsonElement object : array(data, "S3Objects")) {
            buckets.add(str(object.getAsJsonObject(), "Bucket"));
        }
        return buckets;
    }

    private static String s3Url(String bucket, String key) {
        return "https://" + bucket + S3_HOST_SUFFIXES[0] + "/" + key;
    }

    private static String contentType(String name) {
        final String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    // ---- Data ----

    private List<JsonObject> schools() {
        final List<JsonObject> schools = new ArrayList<>();
        for (JsonElement school : array(data, "Schools")) {
            schools.add(school.getAsJsonObject());
        }
        return schools;
    }

    private static JsonObject pupil(JsonObject school, int pupilId) {
        for (JsonElement element : array(school, "Pupils")) {
            if (element.getAsJsonObject().get("PupilID").getAsInt() == pupilId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject schoolOfPupil(int pupilId) {
        for (JsonObject school : schools()) {
            if (pupil(school, pupilId) != null) {
                return school;
            }
        }
        return null;
    }

    private static JsonArray array(JsonObject object, String name) {
        final JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? new JsonArray() : element.getAsJsonArray();
    }

    private static String str(JsonObject object, String name) {
        final JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static byte[] resource(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException(name + " (named in " + DATA_RESOURCE + ") is not on the classpath");
            }
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    private static Set<Integer> setOf(int value) {
        final Set<Integer> set = new LinkedHashSet<>();
        set.add(value);
        return set;
    }

    // ---- Dates: the listing's are dd/MM/yyyy; the app's Timestamp is UTC, marked 'Z' ----

    private static String day(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(millis));
    }

    private static long parseDay(String day) {
        final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(day).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("not a dd/MM/yyyy date in " + DATA_RESOURCE + ": " + day, e);
        }
    }

    private static long parseTimestamp(String timestamp) {
        try {
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(timestamp).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    // ---- HTTP ----

    private static String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return "";
        }
        final int colon = host.lastIndexOf(':');
        if (colon >= 0 && !host.endsWith("]")) {
            host = host.substring(0, colon);
        }
        return host.trim().toLowerCase(Locale.ROOT);
    }

    private static String bucketOf(String host) {
        for (String suffix : S3_HOST_SUFFIXES) {
            if (host.endsWith(suffix) && host.length() > suffix.length()) {
                return host.substring(0, host.length() - suffix.length());
            }
        }
        return null;
    }

    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        final String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        try {
            final JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static Map<String, String> query(String rawQuery) {
        final Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            final int equals = pair.indexOf('=');
            final String name = equals < 0 ? pair : pair.substring(0, equals);
            final String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, JSON, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        System.err.println("stand-in server: 404 for " + exchange.getRequestMethod() + " "
                + host(exchange) + exchange.getRequestURI());
        send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a reply; a HEAD reply carries the length but not the bytes. */
    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
        } else if (body.length == 0) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        final StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
