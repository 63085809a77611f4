/*
 * Declares the calls that turn login-scene results into display updates, and LoginPresenter
 * implements each one. The methods without a parameter either load their content from string
 * resources or only signal a change to the display.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.presenter;

import com.lanvivo.wise.bee.e2pfamily.scenes.login.models.LoginModels;

public interface LoginPresentationLogic {
    void presentFetchUsername(LoginModels.PresentUsername.Response response);

    void presentLoginDisclaimer();

    void presentUpdateUsername(LoginModels.UpdateText.Response response);

    void presentUpdatePassword(LoginModels.UpdateText.Response response);

    void presentUpdateRememberMeState(LoginModels.PresentRememberMeState.Response response);

    void presentWillLoginUser();

    void presentDidLoginUser();

    void presentSuccessDidLoginUser(LoginModels.PresentSuccessDidLogin.Response response);

    void presentErrorDidLoginUser();

    void presentCompleteAllFieldsAlert();

    void presentNoInternetConnectionAlert();
}
