/*
 * Mirrors User field for field as the type UserStore persists, and converts back with toUser,
 * rebuilding the pupil list from PupilRoom entries.
 */
package com.lanvivo.wise.bee.e2pfamily.models.user;

import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.PupilRoom;

import java.util.ArrayList;
import java.util.Date;

public class UserRoom {

    public String username = "";

    public String password = "";
    public String baseUrl = "";
    public String apiKey = "";
    /**
     * Rows read by UserStore_Impl set this to null when school_id is NULL, so it may be null here
     * even though a new object starts at Integer.MIN_VALUE.
     */
    public Integer schoolId = Integer.MIN_VALUE;
    public String schoolS3FolderId = "";
    public String imageS3Bucket = "";
    public String videoS3Bucket = "";
    /**
     * UserStore_Impl neither writes nor reads this list, so an object loaded from the store
     * carries this empty default.
     */
    public ArrayList<PupilRoom> pupils = new ArrayList<>();
    public Date createdAt;
    public Date updatedAt;

    public UserRoom(String username, Date createdAt, Date updatedAt){
        this.username = username;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public UserRoom(String username){
        this.username = username;
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    public UserRoom(){
        this.createdAt = new Date();
        this.updatedAt = new Date();
    }

    /**
     * Inverse of User.toUserRoom: dates and strings are shared by reference, and a null schoolId
     * from storage passes straight into the User.
     */
    public User toUser(){
        User user = new User(this.username, this.createdAt, this.updatedAt);

        user.password = this.password;
        user.baseUrl = this.baseUrl;
        user.apiKey = this.apiKey;
        user.schoolId = this.schoolId;
        user.schoolS3FolderId = this.schoolS3FolderId;
        user.imageS3Bucket = this.imageS3Bucket;
        user.videoS3Bucket = this.videoS3Bucket;
        user.pupils = toPupils(this.pupils);

        return user;
    }

    /**
     * Keeps input order; a null pupilsRoom throws NullPointerException in the for-each.
     */
    private ArrayList<Pupil> toPupils(ArrayList<PupilRoom> pupilsRoom){
        ArrayList<Pupil> pupils = new ArrayList<>();

        for (PupilRoom pupilRoom: pupilsRoom){
            pupils.add(pupilRoom.toPupil());
        }

        return pupils;
    }

}
