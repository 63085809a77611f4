/*
 * Holds one process-wide Observation that is being edited and routes every edit into it. create()
 * must run first, because every other method reads the observation field and would throw
 * NullPointerException while it is null. Images, videos and pupils added here are stamped with the
 * observation's localId so they stay linked to it. create() reads the username from CurrentUser,
 * so a user must already be loaded when it is called.
 */
package com.lanvivo.wise.bee.e2pfamily.models.observation;

import com.lanvivo.wise.bee.e2pfamily.models.generic.VideoDetails;
import com.lanvivo.wise.bee.e2pfamily.models.media.image.ImageMedia;
import com.lanvivo.wise.bee.e2pfamily.models.media.video.VideoMedia;
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;

import java.util.ArrayList;
import java.util.Collections;

public class CurrentObservation {
    /**
     * Built eagerly when the class loads, so getInstance always returns this same object and never
     * null.
     */
    private static final CurrentObservation ourInstance = new CurrentObservation();

    /**
     * Public and reassignable. It is null until create() runs, and each later create() replaces it
     * with a fresh Observation that has a new localId.
     */
    public Observation observation;

    public static CurrentObservation getInstance() {
        return ourInstance;
    }

    private CurrentObservation() {
    }

    public void create() {
        observation = new Observation();
        observation.username = CurrentUser.getInstance().user.username;
    }

    /**
     * Replaces the whole video list with a new one holding only this video, so at most one video
     * is kept. For example, two calls leave only the second URI.
     */
    public void saveVideo(String fileUri) {
        VideoMedia media = new VideoMedia();
        media.uriString = fileUri;
        media.localObservationId = observation.localId;
        observation.videos = new ArrayList<>(Collections.singletonList(media));
    }

    /**
     * If no video exists yet, one is first created from details.uriString, so index 0 is filled
     * before the copy. The first video's URI, duration and size are then overwritten from details.
     */
    public void saveVideoDetails(VideoDetails details) {
        if (observation.videos.size() == 0) {
            this.saveVideo(details.uriString);
        }

        if (observation.videos.get(0) != null) {
            observation.videos.get(0).uriString = details.uriString;
            observation.videos.get(0).duration = details.duration;
            observation.videos.get(0).size = details.size;
        }
    }

    /**
     * Replaces the image list instead of appending to it, so earlier images are dropped. An empty
     * fileUris gives an empty list.
     */
    public void saveImages(ArrayList<String> fileUris) {
        final ArrayList<ImageMedia> imageMedias = new ArrayList<>();
        for (String fileUri : fileUris) {
            ImageMedia media = new ImageMedia();
            media.uriString = fileUri;
            media.localObservationId = observation.localId;
            imageMedias.add(media);
        }
        observation.images = imageMedias;
    }

    /**
     * Inserts or updates by localId. A null media is ignored; otherwise the media is stamped with
     * this observation's id and is appended only when no existing image has the same localId.
     */
    public void saveImageMedia(ImageMedia media) {
        if (media == null) return;

        media.localObservationId = observation.localId;
        if (!this.updateImageMedia(media) ) {
            observation.images.add(media);
        }
    }

    /**
     * Copies only uriString into the first image whose localId matches and returns true. It
     * returns false when nothing matches, so the caller appends instead.
     */
    private boolean updateImageMedia(ImageMedia media) {
        for (ImageMedia m : observation.images) {
            if (m.localId.equals(media.localId)) {
                m.uriString = media.uriString;
                return true;
            }
        }
        return false;
    }

    /**
     * Walks backwards so that removing index i does not shift entries not yet visited. Every image
     * with a matching localId is removed, not just the first.
     */
    public void deleteImageMedia(ImageMedia media) {
        for (int i = observation.images.size() - 1; i >= 0; i--) {
            if (observation.images.get(i).localId.equals(media.localId)) {
                observation.images.remove(i);
            }
        }
    }

    public void saveComment(String comment) {
        observation.comment = comment;
    }

    /**
     * There is no duplicate check, so adding the same pupil twice lists it twice.
     */
    public void addPupil(Pupil pupil) {
        if (pupil == null) return;

        pupil.localObservationId = observation.localId;
        observation.pupils.add(pupil);
    }

    /**
     * Matches on pupil id and removes all matches, walking backwards for the same reason as
     * deleteImageMedia.
     */
    public void deletePupil(Pupil pupil) {
        for (int i = observation.pupils.size() - 1; i >= 0; i--) {
            if (observation.pupils.get(i).id.equals(pupil.id)) {
                observation.pupils.remove(i);
            }
        }
    }
}
