package com.lanvivo.wise.bee.e2pfamily.scenes.login.interactor;

import com.lanvivo.wise.bee.e2pfamily.scenes.login.models.LoginModels;

/**
 * Requests from LoginFragment; results come back through the presenter rather than as return
 * values.
 */
public interface LoginBusinessLogic {
    void shouldFetchUsername();
    void shouldFetchShouldDisplayLoginDisclaimer();
    void shouldSaveDontShowLoginDisclaimerAgain();
    void shouldUpdateServerId(LoginModels.UpdateText.Request request);
    void shouldUpdateUsername(LoginModels.UpdateText.Request request);
    void shouldUpdatePassword(LoginModels.UpdateText.Request request);
    /**
     * The fragment passes the switch state straight through, so from there this is never null.
     */
    void shouldUpdateRememberMeState(Boolean isChecked);
    /**
     * Takes no request because every field change was already sent as it was typed.
     */
    void shouldLoginUser();
}
