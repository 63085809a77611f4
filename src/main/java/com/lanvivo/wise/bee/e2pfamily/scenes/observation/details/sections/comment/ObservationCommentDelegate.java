/*
 * Receives the full comment text each time the comment row's text changes.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.sections.comment;

public interface ObservationCommentDelegate {
    void commentOnTextChanged(String text);
}
