/*
 * Holds the ordered observation rows that the outbox section shows and lets callers insert, update
 * and remove rows by observation local id. Lookups scan from the end of the list, so with
 * duplicate ids the last matching row is the one changed or removed. Updates for an unknown id are
 * dropped silently, while removal reports the removed position or null.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.outbox;

import android.text.SpannableString;

import com.lanvivo.wise.bee.e2pfamily.scenes.outbox.models.OutboxModels;

import java.util.ArrayList;

public class OutboxSectionModel {

    /**
     * List order is display order; index 0 is the first row of the section.
     */
    public ArrayList<OutboxModels.DisplayedObservation> displayedObservations = new ArrayList<OutboxModels.DisplayedObservation>();

    public OutboxSectionModel() {
    }

    public int getItemCount() {
        return this.displayedObservations.size();
    }

    public OutboxModels.DisplayedObservation getItem(int index) {
        return this.displayedObservations.get(index);
    }

    /**
     * The index must lie between 0 and the current size, or ArrayList throws; 0 puts the row at
     * the top.
     */
    public void addDisplayedObservation(OutboxModels.DisplayedObservation displayedObservation, int index) {
        this.displayedObservations.add(index, displayedObservation);
    }

    public void updateMediaFiles(SpannableString mediaFiles, String observationLocalId) {

        OutboxModels.DisplayedObservation displayedObservation = displayedObservation(observationLocalId);

        if (displayedObservation != null)
            displayedObservation.setMediaFiles(mediaFiles);
    }

    /**
     * Sets the message and raises the error flag together; removeErrorMessage clears both.
     */
    public void updateErrorMessage(SpannableString uploadErrorMessage, String observationLocalId) {
        OutboxModels.DisplayedObservation displayedObservation = displayedObservation(observationLocalId);

        if (displayedObservation != null) {
            displayedObservation.setUploadErrorMessage(uploadErrorMessage);
            displayedObservation.setHasUploadErrors(true);
        }
    }

    public void removeErrorMessage(String observationLocalId) {
        OutboxModels.DisplayedObservation displayedObservation = displayedObservation(observationLocalId);

        if (displayedObservation != null) {
            displayedObservation.setUploadErrorMessage(null);
            displayedObservation.setHasUploadErrors(false);
        }
    }


    /**
     * Returns the removed row's index so the caller can tell which row went, or null when no row
     * has this id. For rows with ids A, B, C, removing B returns 1 and leaves A, C.
     */
    public Integer removeDisplayedObservation(final String localId) {
        Integer objectIndex = displayedObservationPosition(localId);

        // The int cast selects ArrayList.remove(int index); passing the Integer itself would call
        // remove(Object) and remove nothing.
        if (objectIndex != null)
            this.displayedObservations.remove((int)objectIndex);

        return objectIndex;
    }

    private Integer displayedObservationPosition(String localId) {

        Integer position = null;
        // Scans backwards and stops at the first hit, which is the last matching row.
        for (int i = this.displayedObservations.size() - 1; i >= 0; i--) {
            if (this.displayedObservations.get(i).localId.equals(localId)) {
                position = i;
                break;
            }
        }
        return position;
    }

    private OutboxModels.DisplayedObservation displayedObservation(String localId) {
        OutboxModels.DisplayedObservation displayedObservation = null;
        for (int i = this.displayedObservations.size() - 1; i >= 0; i--) {
            if (this.displayedObservations.get(i).localId.equals(localId)) {
                displayedObservation = this.displayedObservations.get(i);
                break;
            }
        }
        return displayedObservation;
    }
}
