/*
 * Callbacks through which LoginWorker reports outcomes. Each worker action maps to one success
 * method, and the login, base URL and local-user-save actions each also have one error method.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.worker;

import com.lanvivo.wise.bee.e2pfamily.models.user.User;

public interface LoginWorkerDelegate {
    void successDidLoginUser(User user);

    void errorDidLoginUser(String errorMessage);

    void successDidFetchUsername(String username);

    void successDidFetchShowLoginDisclaimer(Boolean shouldShow);

    void successDidFetchBaseUrl(String baseUrl);

    void successDidSaveUsername();

    void successDidRemoveUsername();

    void successDidSaveRememberMe();

    void successDidSaveLocalUser(User user);

    void errorDidSaveLocalUser();

    void successDidSaveLoginDate();

    void successDidSaveUploadConfirmationSetting();

    void successDidSaveDontShowLoginDisclaimerAgain();

    void errorDidFetchBaseUrl(String errorMessage);
}
