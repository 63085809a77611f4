/*
 * Builds throwaway model objects filled with placeholder values. Users own pupils, and
 * observations carry pupils plus image and video media. Each list builder calls its single-item
 * builder a random number of times, and every random choice uses a fresh Random. The instance
 * holds no state, so calls are independent and may come in any order.
 */
package com.lanvivo.wise.bee.e2pfamily.managers.random.data;

import com.lanvivo.wise.bee.e2pfamily.models.generic.Gender;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

/** Manager that provide all different random dummy data for testing purposes.
 *
 */

public class RandomDataManager {

    //    SINGLETON
    private static final RandomDataManager ourInstance = new RandomDataManager();
    public static RandomDataManager getInstance() {
        return ourInstance;
    }
    private RandomDataManager() {}


    //    USERS
    public ArrayList<User> randomUsers() {
        ArrayList<User> users = new ArrayList<>();
        // The bound is drawn again on each pass, so the loop ends at the first draw not above i.
        // Example: draws 5 then 1 give one user, because at i=1 the test 1 < 1 fails. A first draw
        // of 0 gives an empty list.
        for (int i = 0; i < randomNumber(0, 10); i++)
            users.add(randomUser());
        return users;
    }
    public User randomUser() {
        User user = new User();
        user.username = String.format("Username_%s", UUID.randomUUID().toString());
        ArrayList<Pupil> pupils = randomPupils();
        // Stamps each pupil with the parent user's username. Pupils built for randomObservation
        // get no such stamp.
        for (Pupil pupil : pupils)
            pupil.username = user.username;
        user.pupils = pupils;
        return user;
    }


    //    OBSERVATIONS
    public ArrayList<Observation> randomObservations() {
        ArrayList<Observation> observations = new ArrayList<>();
        for (int i = 0; i < randomNumber(0, 10); i++)
            observations.add(randomObservation());
        return observations;
    }
    public Observation randomObservation() {
        Observation observation = new Observation();
        observation.username = "Username";
        observation.comment = "This is a random, random, big, big comment";
        observation.pupils = randomPupils();
        observation.images = randomImageMedias();
        observation.videos = randomVideoMedias();
        observation.progress = 0D;
        return observation;
    }


    //    PUPILS
    public ArrayList<Pupil> randomPupils() {
        ArrayList<Pupil> pupils = new ArrayList<>();
        for (int i = 0; i < randomNumber(0, 10); i++)
            pupils.add(randomPupil());
        return pupils;
    }
    public Pupil randomPupil() {
        Pupil pupil = new Pupil();
        // The id spans the full int range, so it may be negative, and it is not checked for
        // uniqueness.
        pupil.id = new Random().nextInt();
        pupil.forename = "Forename";
        pupil.surname = "Surname";
        pupil.fullInitials = "Full Initials";
        pupil.gender = new Random().nextBoolean() ? Gender.MALE : Gender.FEMALE;
        pupil.profileImageUrl = "https://picsum.photos/100/100/?random";
        return pupil;
    }


    //    MEDIA
    public ArrayList<ImageMedia> randomImageMedias() {
        ArrayList<ImageMedia> imageMedias = new ArrayList<>();
        for (int i = 0; i < randomNumber(0, 5); i++)
            imageMedias.add(randomImageMedia());
        return imageMedias;
    }
    public ImageMedia randomImageMedia() {
        return new ImageMedia();
    }
    public ArrayList<VideoMedia> randomVideoMedias() {
        ArrayList<VideoMedia> videoMedias = new ArrayList<>();
        // Because the bound is redrawn, there is at most one video: at i=1 the test 1 < draw
        // cannot hold when draws are 0 or 1.
        for (int i = 0; i < randomNumber(0, 1); i++)
            videoMedias.add(randomVideoMedia());
        return videoMedias;
    }
    public VideoMedia randomVideoMedia() {
        return new VideoMedia();
    }



    private int randomNumber(int minimum, int maximum) {
        // nextInt(n) yields 0 to n-1, so adding minimum gives minimum to maximum inclusive. For
        // example, (0, 5) yields 0 to 5.
        return new Random().nextInt((maximum - minimum) + 1) + minimum;
    }
}
