/*
 * Empty interface that the interactor implements; it declares no shared data.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.interactor;

public interface SelectPupilsDataStore {
}
