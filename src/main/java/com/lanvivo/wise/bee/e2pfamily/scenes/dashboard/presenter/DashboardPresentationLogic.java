/*
 * Declares the presenter side of the dashboard scene: each method takes either no argument or a
 * Response carrying an IntentUri or Intent, and ends in a call on the display; none returns a
 * value.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.dashboard.models.DashboardModels;

public interface DashboardPresentationLogic {

    void presentLoginScene();

    void presentPhotoCameraIntent(DashboardModels.PresentIntentUri.Response response);

    void presentVideoCameraIntent(DashboardModels.PresentIntentUri.Response response);

    void presentTakePhotoCameraLibraryAlert();

    void presentTakePhotoLibraryAlert();

    void presentTakeVideoCameraLibraryAlert();

    void presentTakeVideoLibraryAlert();

    void presentImageMediaPreviewScene();

    void presentVideoMediaPreviewScene();

    void presentVideoLibraryIntent(DashboardModels.PresentIntent.Response response);
}
