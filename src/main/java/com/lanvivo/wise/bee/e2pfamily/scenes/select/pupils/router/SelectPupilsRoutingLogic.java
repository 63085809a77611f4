package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.router;

/**
 * SelectPupilsRoutingLogic  protocol is used to add routing logic to the Router
 *
 */
public interface SelectPupilsRoutingLogic {
  /**
   * Opens the observation details screen from the select pupils screen.
   */
  void navigateToObservationDetails();
}
