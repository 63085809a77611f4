/*
 * Callbacks a section uses for resend and delete taps, each naming the observation's local id.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.sections.outbox;

public interface OutboxSectionDelegate {
    void outboxSectionDidResendObservation(String observationLocalId);
    void outboxSectionDidDeleteObservation(String observationLocalId);
}
