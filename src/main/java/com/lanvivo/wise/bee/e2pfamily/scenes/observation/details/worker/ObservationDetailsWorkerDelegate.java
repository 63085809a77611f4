/*
 * Results the observation details worker sends back: the current comment, the local observation
 * count, and the outcome of queueing.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.worker;

public interface ObservationDetailsWorkerDelegate {

    void successDidFetchObservationComment(String comment);

    void successDidFetchObservationsCount(Integer count);

    void errorDidFetchObservationsCount();

    void successDidAddObservationToQueue();

    void errorDidAddObservationToQueue(String errorMessage);


}
