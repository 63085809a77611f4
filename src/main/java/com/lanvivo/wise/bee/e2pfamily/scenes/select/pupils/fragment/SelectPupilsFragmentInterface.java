/*
 * Callbacks the host activity must implement so the fragment can toggle Next and navigate onward.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.fragment;

public interface SelectPupilsFragmentInterface {

    void shouldEnableNextButton();
    void shouldDisableNextButton();

    void shouldNavigateToObservationDetails();
}
