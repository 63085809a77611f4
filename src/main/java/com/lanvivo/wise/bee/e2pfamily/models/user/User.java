/*
 * Carries a user's login, server and storage settings plus pupils in memory, and converts them
 * into a UserRoom, the shape UserStore reads and writes, by copying each field and turning every
 * Pupil into a PupilRoom.
 */
package com.lanvivo.wise.bee.e2pfamily.models.user;

import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilRoom;

import java.util.ArrayList;
import java.util.Date;

public class User {

    public String username = "";
    public String password = "";
    public String baseUrl = "";
    public String apiKey = "";
    /**
     * Defaults to Integer.MIN_VALUE, not null, so a new User holds a number here; UserRoom.toUser
     * can still copy in a null read from a stored row.
     */
    public Integer schoolId = Integer.MIN_VALUE;
    public String schoolS3FolderId = "";
    public String imageS3Bucket = "";
    public String videoS3Bucket = "";
    public ArrayList<Pupil> pupils = new ArrayList<>();
    public Date createdAt;
    public Date updatedAt;

    /**
     * Takes the dates as given, null included; the other two constructors stamp both dates with
     * the current time instead.
     */
    public User(String username, Date createdAt, Date updatedAt){
        this.username = username;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public User(String username){
        this.username = username;
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    public User(){
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    /**
     * Strings and dates are copied by reference, so the result shares its Date objects with this
     * User; only the pupil list is rebuilt, in the same order.
     */
    public UserRoom toUserRoom(){
        UserRoom user = new UserRoom(this.username, this.createdAt, this.updatedAt);

        user.password = this.password;
        user.baseUrl = this.baseUrl;
        user.apiKey = this.apiKey;
        user.schoolId = this.schoolId;
        user.schoolS3FolderId = this.schoolS3FolderId;
        user.imageS3Bucket = this.imageS3Bucket;
        user.videoS3Bucket = this.videoS3Bucket;
        user.pupils = toPupilRoom(this.pupils);

        return user;
    }

    /**
     * Builds a new list, so later changes to the source list do not reach the result; a null list
     * throws NullPointerException in the for-each.
     */
    private ArrayList<PupilRoom> toPupilRoom(ArrayList<Pupil> pupils){
        ArrayList<PupilRoom> pupilsRoom = new ArrayList<>();

        for (Pupil pupil: pupils){
            pupilsRoom.add(pupil.toPupilRoom());
        }

        return pupilsRoom;
    }

}
