/*
 * Keeps one instance, created at class load, whose public user field starts as a blank User until
 * setUser replaces it.
 */
package com.lanvivo.wise.bee.e2pfamily.models.user;

public class CurrentUser {

    private static final CurrentUser ourInstance = new CurrentUser();

    public User user = new User();

    public static CurrentUser getInstance(){
        return ourInstance;
    }

    private CurrentUser(){

    }

    public void setUser(User user){
        this.user = user;
    }


}
