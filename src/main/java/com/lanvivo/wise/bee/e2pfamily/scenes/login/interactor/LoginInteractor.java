/*
 * A login runs as a chain of worker callbacks. shouldLoginUser validates and asks for the base
 * URL, successDidFetchBaseUrl logs in with it, successDidLoginUser saves the user locally, and
 * successDidSaveLocalUser stores the session and reports success. Every error step ends in
 * didFailToLogin. mData.isLoggingInProcess is set before the chain starts and cleared at either
 * end, and in this code it is the only guard against a second chain. Form values live in mData and
 * mServerId and are updated field by field from the fragment's listeners.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.interactor;

import android.text.TextUtils;

import com.lanvivo.wise.bee.e2pfamily.managers.network.NetworkManager;
import com.lanvivo.wise.bee.e2pfamily.models.user.CurrentUser;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.models.LoginModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.presenter.LoginPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.worker.LoginWorker;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.worker.LoginWorkerDelegate;

import java.lang.ref.WeakReference;

/**
 * Login business logic: it keeps what was typed, checks it, fetches the server address for the
 * server id, logs in and stores the session. Worker callbacks arrive on background threads.
 */
public class LoginInteractor implements LoginBusinessLogic, LoginDataStore, LoginWorkerDelegate {

    private WeakReference<LoginPresentationLogic> mPresenter;
    private LoginWorker mWorker;
    private LoginModels.InteractorData mData = new LoginModels.InteractorData();
    private String mServerId = "";

    public LoginInteractor(LoginPresentationLogic presenter) {
        mPresenter = new WeakReference<>(presenter);
        // The worker gets this object as its delegate, so every result below arrives through the
        // LoginWorkerDelegate methods.
        mWorker = new LoginWorker(this);
    }

    //region Login Business Logic

    /**
     * The remember-me switch shows the stored setting, and the stored username is filled in only
     * when it is on.
     */
    @Override
    public void shouldFetchUsername() {
        // The stored setting is copied into mData first. A login without touching the switch
        // therefore saves the same setting back in successDidSaveLocalUser.
        mData.shouldRememberMe = mWorker.shouldDisplayUsername();
        LoginPresentationLogic presenter = mPresenter.get();
        if (presenter != null) {
            presenter.presentUpdateRememberMeState(new LoginModels.PresentRememberMeState.Response(mData.shouldRememberMe));
        }
        if (mData.shouldRememberMe) {
            mWorker.fetchUsername();
        }
    }

    @Override
    public void shouldFetchShouldDisplayLoginDisclaimer() {
        mWorker.fetchShouldDisplayLoginDisclaimer();
    }

    @Override
    public void shouldSaveDontShowLoginDisclaimerAgain() {
        mWorker.saveDontShowLoginDisclaimerAgain();
    }

    @Override
    public void shouldUpdateServerId(LoginModels.UpdateText.Request request) {
        mServerId = request.text;
    }

    @Override
    public void shouldUpdateUsername(LoginModels.UpdateText.Request request) {
        mData.username = request.text;
    }

    @Override
    public void shouldUpdatePassword(LoginModels.UpdateText.Request request) {
        mData.password = request.text;
    }

    @Override
    public void shouldUpdateRememberMeState(Boolean isChecked) {
        mData.shouldRememberMe = isChecked;
    }

    /**
     * Empty fields and a missing connection are told before anything is sent; a login already
     * running is not started again.
     */
    @Override
    public void shouldLoginUser() {
        LoginPresentationLogic presenter = mPresenter.get();
        if (presenter == null || mData.isLoggingInProcess) return;

        // Example: server id "A1", username "u1" and an empty password stop here with the
        // complete-all-fields alert, and nothing is sent.
        if (TextUtils.isEmpty(mServerId) || TextUtils.isEmpty(mData.username) || TextUtils.isEmpty(mData.password)) {
            presenter.presentCompleteAllFieldsAlert();
            return;
        }
        // The connection is checked only after the fields, so a form with an empty field shows
        // that alert even when offline.
        if (NetworkManager.getInstance().isUnreachable()) {
            presenter.presentNoInternetConnectionAlert();
            return;
        }

        // The flag is set before the asynchronous call, so a second tap during the fetch is turned
        // away by the check above.
        mData.isLoggingInProcess = true;
        presenter.presentWillLoginUser();
        mWorker.fetchBaseUrl(mServerId);
    }

    //endregion

    //region Login Worker Delegate

    @Override
    public void successDidFetchBaseUrl(String baseUrl) {
        // The base URL is passed straight on and not kept, so each attempt uses the address
        // fetched for the server id entered for it.
        mWorker.loginUser(mData.username, mData.password, baseUrl);
    }

    @Override
    public void errorDidFetchBaseUrl(String errorMessage) {
        didFailToLogin();
    }

    @Override
    public void successDidLoginUser(User user) {
        // The user is saved locally before any session value is stored, so CurrentUser is set only
        // after that save succeeds.
        mWorker.saveLocalUser(user);
    }

    @Override
    public void errorDidLoginUser(String errorMessage) {
        didFailToLogin();
    }

    /**
     * The session is stored once the user is in the database: login date, the username (or its
     * removal when remember-me is off), the remember-me setting and upload confirmation.
     */
    @Override
    public void successDidSaveLocalUser(User user) {
        // The success callbacks for these saves are empty below, so success is reported right
        // after the saves are issued, without waiting for them.
        mWorker.saveLoginDate();
        if (mData.shouldRememberMe) {
            mWorker.saveUsername(user.username);
        } else {
            mWorker.removeUsername();
        }
        mWorker.saveRememberMe(mData.shouldRememberMe);
        mWorker.saveUploadConfirmationSetting();
        CurrentUser.getInstance().setUser(user);

        // The flag is cleared even when the presenter is gone, so a later attempt is not blocked.
        mData.isLoggingInProcess = false;
        LoginPresentationLogic presenter = mPresenter.get();
        if (presenter == null) return;
        presenter.presentDidLoginUser();
        presenter.presentSuccessDidLoginUser(new LoginModels.PresentSuccessDidLogin.Response(user));
    }

    @Override
    public void errorDidSaveLocalUser() {
        didFailToLogin();
    }

    @Override
    public void successDidFetchUsername(String username) {
        // A missing stored username becomes an empty string, so mData.username and the field get
        // "" rather than null.
        mData.username = username == null ? "" : username;
        LoginPresentationLogic presenter = mPresenter.get();
        if (presenter == null) return;
        presenter.presentFetchUsername(new LoginModels.PresentUsername.Response(mData.username));
    }

    @Override
    public void successDidFetchShowLoginDisclaimer(Boolean shouldShow) {
        LoginPresentationLogic presenter = mPresenter.get();
        // Both a null and a false answer mean the disclaimer is not shown.
        if (presenter == null || !Boolean.TRUE.equals(shouldShow)) return;
        presenter.presentLoginDisclaimer();
    }

    @Override
    public void successDidSaveUsername() {
    }

    @Override
    public void successDidRemoveUsername() {
    }

    @Override
    public void successDidSaveRememberMe() {
    }

    @Override
    public void successDidSaveLoginDate() {
    }

    @Override
    public void successDidSaveUploadConfirmationSetting() {
    }

    @Override
    public void successDidSaveDontShowLoginDisclaimerAgain() {
    }

    //endregion

    private void didFailToLogin() {
        // Every failure path ends here with the same error, whichever step failed; the flag is
        // cleared before the presenter check so a retry stays possible.
        mData.isLoggingInProcess = false;
        LoginPresentationLogic presenter = mPresenter.get();
        if (presenter == null) return;
        presenter.presentDidLoginUser();
        presenter.presentErrorDidLoginUser();
    }
}
