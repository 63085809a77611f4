/*
 * Output side of the login scene, implemented by LoginFragment. Most methods take a view model
 * carrying ready text, titles or switch state. displayWillLoginUser and displayDidLoginUser take
 * none and only bracket a login attempt. The remaining methods fill fields, show an alert or
 * disclaimer, or hand a successful login to the router.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.activity;

import com.lanvivo.wise.bee.e2pfamily.scenes.login.models.LoginModels;

/**
 * Implemented by LoginFragment; the presenter calls these with ready-to-show view models, from any
 * thread.
 */
public interface LoginDisplayLogic {
    void displayFetchUsername(LoginModels.PresentUsername.ViewModel viewModel);
    void displayLoginDisclaimer(LoginModels.PresentShowLoginDisclaimer.ViewModel viewModel);
    void displayUpdateUsername(LoginModels.UpdateText.ViewModel viewModel);
    void displayUpdatePassword(LoginModels.UpdateText.ViewModel viewModel);
    void displayUpdateRememberMeState(LoginModels.PresentRememberMeState.ViewModel viewModel);
    void displayWillLoginUser();
    void displayDidLoginUser();
    void displaySuccessDidLoginUser(LoginModels.PresentSuccessDidLogin.ViewModel viewModel);
    void displayErrorDidLoginUser(LoginModels.PresentErrorDidLogin.ViewModel viewModel);
    void displayCompleteAllFieldsAlert(LoginModels.PresentCompleteAllFieldsAlert.ViewModel viewModel);
    void displayNoInternetConnectionAlert(LoginModels.PresentNoInternetConnectionAlert.ViewModel viewModel);
}
