/*
 * Converts login-scene responses into view models and passes them to the display. Each method
 * first builds what it needs, by copying a response field or loading localized strings through
 * ContextManager. It then fetches the display from a weak reference and returns silently if the
 * display has been collected. Holding the display weakly keeps the presenter from keeping it
 * alive. The cost is that an update arriving after the display is gone is dropped without notice.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.presenter;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.activity.LoginDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.models.LoginModels;

import java.lang.ref.WeakReference;

public class LoginPresenter implements LoginPresentationLogic {


    /**
     * Assigned only in the constructor, so once the display is collected it stays unreachable for
     * the life of this presenter.
     */
    private WeakReference<LoginDisplayLogic> mDisplayer;

    public LoginPresenter(LoginDisplayLogic displayLogic) {
        mDisplayer = new WeakReference<>(displayLogic);
    }

    @Override
    public void presentFetchUsername(LoginModels.PresentUsername.Response response) {
        // The null check must come before any use; without it, a call arriving after the display
        // is gone would throw.
        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        // response is dereferenced without a check, so a null response throws NullPointerException
        // here.
        displayLogic.displayFetchUsername(new LoginModels.PresentUsername.ViewModel(response.text));
    }

    @Override
    public void presentLoginDisclaimer() {
        // All four strings are loaded before the display check, so they are read even when the
        // result is then discarded.
        String title = ContextManager.getInstance().getString(R.string.LoginScene_disclaimer_alert_title);
        String message = ContextManager.getInstance().getString(R.string.LoginScene_disclaimer_alert_message);
        String okTitle = ContextManager.getInstance().getString(R.string.LoginScene_disclaimer_ok_button_title);
        String doNotShowAgainTitle = ContextManager.getInstance().getString(R.string.LoginScene_disclaimer_do_not_show_again_button_title);

        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        displayLogic.displayLoginDisclaimer(new LoginModels.PresentShowLoginDisclaimer.ViewModel(title, message, okTitle, doNotShowAgainTitle));
    }

    @Override
    public void presentUpdateUsername(LoginModels.UpdateText.Response response) {
        // The view model is built before the display check, so a null response throws here even if
        // no display remains.
        LoginModels.UpdateText.ViewModel viewModel = new LoginModels.UpdateText.ViewModel(response.text);

        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        displayLogic.displayUpdateUsername(viewModel);
    }

    @Override
    public void presentUpdatePassword(LoginModels.UpdateText.Response response) {
        // Mirrors presentUpdateUsername and uses the same UpdateText view model type, but calls
        // displayUpdatePassword.
        LoginModels.UpdateText.ViewModel viewModel = new LoginModels.UpdateText.ViewModel(response.text);

        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        displayLogic.displayUpdatePassword(viewModel);
    }

    @Override
    public void presentUpdateRememberMeState(LoginModels.PresentRememberMeState.Response response) {
        // checked is copied as is, so a null Boolean reaches the display unchanged.
        LoginModels.PresentRememberMeState.ViewModel viewModel = new LoginModels.PresentRememberMeState.ViewModel(response.checked);

        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        displayLogic.displayUpdateRememberMeState(viewModel);
    }

    @Override
    public void presentWillLoginUser() {
        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        // Carries no payload; this method and presentDidLoginUser only signal the display, which
        // decides how to react.
        displayLogic.displayWillLoginUser();
    }

    @Override
    public void presentDidLoginUser() {
        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        displayLogic.displayDidLoginUser();
    }

    @Override
    public void presentSuccessDidLoginUser(LoginModels.PresentSuccessDidLogin.Response response) {
        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        // The same User object is handed on, so anyone else holding it sees changes the display
        // makes.
        displayLogic.displaySuccessDidLoginUser(new LoginModels.PresentSuccessDidLogin.ViewModel(response.user));
    }

    @Override
    public void presentErrorDidLoginUser() {
        // The text is fixed because this method receives no error detail, so the alert reads the
        // same whatever made the login fail.
        String title = ContextManager.getInstance().getString(R.string.LoginScene_complete_login_error_alert_title);
        String message = ContextManager.getInstance().getString(R.string.LoginScene_complete_login_error_alert_message);
        String okTitle = ContextManager.getInstance().getString(R.string.LoginScene_complete_login_error_ok_title);

        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        displayLogic.displayErrorDidLoginUser(new LoginModels.PresentErrorDidLogin.ViewModel(title, message, okTitle));
    }

    @Override
    public void presentCompleteAllFieldsAlert() {
        String title = ContextManager.getInstance().getString(R.string.LoginScene_complete_all_fields_alert_title);
        String message = ContextManager.getInstance().getString(R.string.LoginScene_complete_all_fields_alert_message);
        String okTitle = ContextManager.getInstance().getString(R.string.LoginScene_complete_all_fields_ok_title);

        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        displayLogic.displayCompleteAllFieldsAlert(new LoginModels.PresentCompleteAllFieldsAlert.ViewModel(title, message, okTitle));
    }

    @Override
    public void presentNoInternetConnectionAlert() {
        // Loads four strings, one more than the other alerts, because this view model also has a
        // settings button label.
        String title = ContextManager.getInstance().getString(R.string.LoginScene_no_internet_connection_alert_title);
        String message = ContextManager.getInstance().getString(R.string.LoginScene_no_internet_connection_alert_message);
        String okTitle = ContextManager.getInstance().getString(R.string.LoginScene_no_internet_connection_ok_title);
        String goToSettingsTitle = ContextManager.getInstance().getString(R.string.LoginScene_no_internet_connection_go_to_settings_title);

        LoginDisplayLogic displayLogic = mDisplayer.get();
        if (displayLogic == null) return;

        displayLogic.displayNoInternetConnectionAlert(new LoginModels.PresentNoInternetConnectionAlert.ViewModel(title, message, okTitle, goToSettingsTitle));
    }
}
