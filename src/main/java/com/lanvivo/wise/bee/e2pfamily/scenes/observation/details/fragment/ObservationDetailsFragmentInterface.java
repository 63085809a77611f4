/*
 * Host activity callbacks the details fragment uses for submit state and navigation.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.observation.details.fragment;

public interface ObservationDetailsFragmentInterface {

    void setSubmittingState();
    void setNotSubmittingState();
    void navigateToDashboard();
}
