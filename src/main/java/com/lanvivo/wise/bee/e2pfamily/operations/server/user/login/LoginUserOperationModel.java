/*
 * Data shapes for login: the request sent, the parsed reply and the User returned. The parse
 * builder fills UserRequestResponse and PupilResponse field by field. toUser() then converts them
 * into the app's User and Pupil models, adding the username and base URL that only the request
 * holds. String fields start as empty strings, so keys missing from the reply stay empty rather
 * than null.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.user.login;

import com.lanvivo.wise.bee.e2pfamily.models.generic.Gender;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;

import java.util.ArrayList;

public class LoginUserOperationModel {

    public static class Request {

        String baseUrl;
        String username;
        String password;

        public Request(String baseUrl, String username, String password) {
            this.baseUrl = baseUrl;
            this.username = username;
            this.password = password;
        }
    }

    public static class Response {

        public User user;

        public Response(User user) {
            this.user = user;
        }
    }

    public static class UserRequestResponse {

        /**
         * The parser sets this to SUCCESS's value, since it builds this object only for a
         * successful reply.
         */
        public int apiCode;
        public String apiKey = "";
        /**
         * Left null when the reply has no SchoolID, unlike the string fields.
         */
        public Integer schoolId;
        public String schoolS3FolderId = "";
        public String imageBucket = "";
        public String videoBucket = "";
        public ArrayList<PupilResponse> pupils = new ArrayList<>();

        public UserRequestResponse() {
        }

        public User toUser(String username, String baseUrl) {
            User user = new User();
            user.apiKey = apiKey;
            user.username = username;
            user.baseUrl = baseUrl;
            user.schoolId = schoolId;
            user.schoolS3FolderId = schoolS3FolderId;
            user.imageS3Bucket = imageBucket;
            user.videoS3Bucket = videoBucket;
            // Every pupil is stamped with the login username, and an empty pupil list gives an
            // empty list.
            user.pupils = getPupils(pupils, username);
            return user;
        }

        private ArrayList<Pupil> getPupils(ArrayList<PupilResponse> pupilsResponse, String username) {
            ArrayList<Pupil> pupils = new ArrayList<>();
            for (PupilResponse response : pupilsResponse) {
                pupils.add(response.toPupil(username));
            }
            return pupils;
        }
    }

    public static class PupilResponse {

        /**
         * pupilId, profileImageUrl and gender have no default, so they stay null when the reply
         * omits them.
         */
        Integer pupilId;
        String forename = "";
        String surname = "";
        String othername = "";
        String fullInitials = "";
        String s3FolderId = "";
        String profileImageUrl;
        String gender;

        public PupilResponse() {
        }

        public Pupil toPupil(String username) {
            Pupil pupil = new Pupil();
            pupil.id = pupilId;
            pupil.forename = forename;
            pupil.surname = surname;
            pupil.othername = othername;
            pupil.fullInitials = fullInitials;
            pupil.profileImageUrl = profileImageUrl;
            pupil.amazonS3FolderId = s3FolderId;
            pupil.username = username;
            pupil.gender = toGender();
            return pupil;
        }

        /**
         * Matching is exact and case-sensitive: "Male" gives MALE, "Female" gives FEMALE, and
         * anything else, "male" or null included, gives null.
         */
        Gender toGender() {
            if ("Male".equals(gender))
                return Gender.MALE;
            if ("Female".equals(gender))
                return Gender.FEMALE;
            return null;
        }
    }

}
