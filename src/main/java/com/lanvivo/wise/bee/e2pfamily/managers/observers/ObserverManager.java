/*
 * Keeps one process-wide list of Observer listeners, held through weak references, and broadcasts
 * observation events to them synchronously on the posting thread. Registration is deduplicated by
 * observerTag: while an observer with a given tag is still reachable, adding another with an equal
 * tag is ignored. Removal also matches by tag. Each post method takes the manager's lock, works on
 * a snapshot and calls the matching callback on every live observer in registration order. An
 * observer no longer strongly held elsewhere silently stops receiving events.
 */
package com.lanvivo.wise.bee.e2pfamily.managers.observers;

import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationError;
import com.lanvivo.wise.bee.e2pfamily.models.generic.ObservationProgress;
import com.lanvivo.wise.bee.e2pfamily.models.observation.Observation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Manager that handles the observers of different object classes.
 *
 */

public class ObserverManager {

    //    SINGLETON
    private static final ObserverManager ourInstance = new ObserverManager();
    public static ObserverManager getInstance() {
        return ourInstance;
    }
    private ObserverManager() {}



    //    PROPERTIES
    private ArrayList<WeakReference<Observer>> observers = new ArrayList<>();



    //    MANAGE OBSERVERS
    public void addObserver(Observer observer) {
        // The check and the add run under one lock, so two threads adding the same tag cannot both
        // pass the check.
        synchronized (this) {
            boolean shouldAddObserver = true;
            // Cleared references are skipped here but never pruned, so dead entries stay in the
            // list. Example: if the observer tagged "A" was collected, a new "A" is appended next
            // to its cleared entry.
            for (WeakReference<Observer> weakReference : observers)
                if (weakReference != null && weakReference.get() != null &&
                        observer.observerTag().equals(weakReference.get().observerTag()))
                    shouldAddObserver = false;

            if (shouldAddObserver)
                this.observers.add(new WeakReference<>(observer));
        }
    }
    public void removeObserver(Observer observer){
        synchronized (this) {
            // Scans from the end and returns on the first live tag match, so at most one entry is
            // removed; an unknown tag leaves the list unchanged.
            for (int i = this.observers.size() - 1; i >= 0; i--)
                if (this.observers.get(i) != null && this.observers.get(i).get() != null &&
                        observer.observerTag().equals(this.observers.get(i).get().observerTag())) {
                    this.observers.remove(i);
                    return;
                }
        }
    }


    //    MESSAGES
    public void postSaveObservation(Observation observation){
        synchronized (this) {
            // The loop runs over a copy, so an observer may add or remove itself from a callback;
            // each reference is read once, so one cleared meanwhile is skipped.
            for (WeakReference<Observer> weakReference : new ArrayList<>(observers)) {
                Observer observer = weakReference != null ? weakReference.get() : null;
                if (observer != null)
                    observer.observeDidSaveObservation(observation);
            }
        }
    }
    /**
     * Callbacks run while the manager's lock is held, so a slow observer also delays other threads
     * posting, adding or removing.
     */
    public void postUpdateObservationUploadProgress(ObservationProgress observationProgress){
        synchronized (this) {
            for (WeakReference<Observer> weakReference : new ArrayList<>(observers)) {
                Observer observer = weakReference != null ? weakReference.get() : null;
                if (observer != null)
                    observer.observeUpdateObservationUploadProgress(observationProgress);
            }
        }
    }
    public void postUpdateObservationUploadError(ObservationError observationError){
        synchronized (this) {
            for (WeakReference<Observer> weakReference : new ArrayList<>(observers)) {
                Observer observer = weakReference != null ? weakReference.get() : null;
                if (observer != null)
                    observer.observeUpdateObservationUploadError(observationError);
            }
        }
    }
    public void postUpdateObservationUploaded(String localId){
        synchronized (this) {
            for (WeakReference<Observer> weakReference : new ArrayList<>(observers)) {
                Observer observer = weakReference != null ? weakReference.get() : null;
                if (observer != null)
                    observer.observeUpdateObservationUploaded(localId);
            }
        }
    }
}
