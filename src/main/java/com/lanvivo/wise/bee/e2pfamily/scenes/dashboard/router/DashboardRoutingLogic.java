/*
 * Lists the dashboard navigation targets; each method opens one scene and returns nothing.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.router;

public interface DashboardRoutingLogic {

    void navigateToLoginScene();

    void navigateToSettingsScene();

    void navigateToImageMediaPreviewScene();

    void navigateToVideoMediaPreviewScene();

    void navigateToBWPhotoPickerScene();

    void navigateToLearningJourneyPupilsScene();
}
