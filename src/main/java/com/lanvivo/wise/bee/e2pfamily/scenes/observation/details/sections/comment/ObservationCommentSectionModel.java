/*
 * Wraps the DisplayedObservationComment that ObservationCommentSection binds into its single
 * comment row. The field is public and replaceable, and the section reads it again on every bind.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.comment;

import com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.models.ObservationDetailsModels;

public class ObservationCommentSectionModel {
    public ObservationDetailsModels.DisplayedObservationComment displayedObservationComment;

    public ObservationCommentSectionModel(ObservationDetailsModels.DisplayedObservationComment displayedObservationComment) {
        this.displayedObservationComment = displayedObservationComment;
    }
}
