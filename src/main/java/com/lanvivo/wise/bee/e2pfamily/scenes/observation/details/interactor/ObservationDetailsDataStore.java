/*
 * Empty interface the interactor implements; it declares no members.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.interactor;

public interface ObservationDetailsDataStore {
}
