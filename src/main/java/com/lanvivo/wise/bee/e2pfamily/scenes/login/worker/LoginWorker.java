/*
 * Performs the login scene's storage and network tasks and reports each outcome to a delegate held
 * by weak reference. Each public action except shouldDisplayUsername does its work through
 * SharedPreferencesManager or an operation object. It then routes the result through a private
 * helper that fetches the delegate and drops the callback if the delegate has been collected.
 * Preference-backed actions report success right after the read or write and have no failure path.
 * The login, base URL and local-user-save actions report success or error from their operation's
 * listener. shouldDisplayUsername is the one action that returns its value directly instead of
 * calling the delegate.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.worker;

import com.lanvivo.wise.bee.e2pfamily.managers.shared.preferences.SharedPreferencesManager;
import com.lanvivo.wise.bee.e2pfamily.models.user.User;
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseError;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.base.DatabaseOperationListener;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.save.SaveLocalUserOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.database.room.user.save.SaveLocalUserOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError;
import com.lanvivo.wise.bee.e2pfamily.operations.server.base.url.GetBaseUrlOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.server.base.url.GetBaseUrlOperationModel;
import com.lanvivo.wise.bee.e2pfamily.operations.server.user.login.LoginUserOperation;
import com.lanvivo.wise.bee.e2pfamily.operations.server.user.login.LoginUserOperationModel;

import java.lang.ref.WeakReference;
import java.util.Date;

public class LoginWorker {

    /**
     * Weak so the worker does not keep its delegate alive; every report checks it for null first.
     */
    private WeakReference<LoginWorkerDelegate> mDelegate;

    public LoginWorker(LoginWorkerDelegate delegate) {
        mDelegate = new WeakReference<>(delegate);
    }

    public void fetchUsername() {
        // The stored value is forwarded as is, including whatever removeUsername last wrote.
        String currentLocalUsername = SharedPreferencesManager.getInstance().getCurrentLocalUsername();
        successDidFetchUsername(currentLocalUsername);
    }

    private void successDidFetchUsername(String username) {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidFetchUsername(username);
    }

    public void fetchShouldDisplayLoginDisclaimer() {
        // Boxed Boolean read straight from preferences and passed on without a null check.
        Boolean loginDisclaimer = SharedPreferencesManager.getInstance().getShowLoginDisclaimer();
        successDidFetchShowLoginDisclaimer(loginDisclaimer);
    }

    private void successDidFetchShowLoginDisclaimer(Boolean shouldShowLoginDisclaimer) {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidFetchShowLoginDisclaimer(shouldShowLoginDisclaimer);
    }


    public void loginUser(String username, String password, String baseUrl) {
        // baseUrl comes from the caller; this method does not look it up itself.
        LoginUserOperationModel.Request requestModel = new LoginUserOperationModel.Request(baseUrl, username, password);
        LoginUserOperation operation = new LoginUserOperation(requestModel, new OperationListener<LoginUserOperationModel.Response>() {
            @Override
            public void onSuccess(LoginUserOperationModel.Response result) {
                // Only result.user is passed on to the delegate.
                successDidLoginUser(result.user);
            }

            @Override
            public void onOperationError(OperationError error) {
                // Operation failures and server failures both become a plain message here, so the
                // delegate cannot tell them apart.
                errorDidLoginUser(error.getErrorMessage());
            }

            @Override
            public void onServerError(com.lanvivo.wise.bee.e2pfamily.operations.errors.Error serverError) {
                errorDidLoginUser(serverError.getErrorMessage());
            }
        });
        operation.run();
    }

    private void successDidLoginUser(User user) {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidLoginUser(user);
    }

    private void errorDidLoginUser(String errorMessage) {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.errorDidLoginUser(errorMessage);
    }

    /**
     * Follows the same pattern as loginUser: the server id goes into the request, and either kind
     * of failure is flattened into errorDidFetchBaseUrl with its message.
     */
    public void fetchBaseUrl(String serverId) {
        GetBaseUrlOperationModel.Request requestModel = new GetBaseUrlOperationModel.Request(serverId);
        GetBaseUrlOperation operation = new GetBaseUrlOperation(requestModel, new OperationListener<GetBaseUrlOperationModel.Response>() {
            @Override
            public void onSuccess(GetBaseUrlOperationModel.Response result) {
                successDidFetchBaseUrl(result.baseUrl);
            }

            @Override
            public void onOperationError(OperationError error) {
                errorDidFetchBaseUrl(error.getErrorMessage());
            }

            @Override
            public void onServerError(com.lanvivo.wise.bee.e2pfamily.operations.errors.Error serverError) {
                errorDidFetchBaseUrl(serverError.getErrorMessage());
            }
        });
        operation.run();
    }

    private void successDidFetchBaseUrl(String baseUrl) {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidFetchBaseUrl(baseUrl);
    }

    private void errorDidFetchBaseUrl(String errorMessage) {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.errorDidFetchBaseUrl(errorMessage);
    }

    public void saveUsername(String username) {
        // Success is reported immediately after the save call, without checking its outcome.
        SharedPreferencesManager.getInstance().saveCurrentLocalUsername(username);
        successDidSaveUsername();
    }

    private void successDidSaveUsername() {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidSaveUsername();
    }

    public void removeUsername() {
        // Clearing writes an empty string through the same setter saveUsername uses, instead of
        // removing the entry.
        SharedPreferencesManager.getInstance().saveCurrentLocalUsername("");
        successDidRemoveUsername();
    }

    private void successDidRemoveUsername() {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidRemoveUsername();
    }

    public void saveRememberMe(Boolean rememberMe) {
        // Stores the value that shouldDisplayUsername later reads back through the matching
        // getter.
        SharedPreferencesManager.getInstance().saveRememberLoginCredentialsSetting(rememberMe);
        successDidSaveRememberMe();
    }

    private void successDidSaveRememberMe() {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidSaveRememberMe();
    }

    /**
     * user is final so the anonymous listener can capture it and report the same object on
     * success.
     */
    public void saveLocalUser(final User user) {
        SaveLocalUserOperationModel.Request requestModel = new SaveLocalUserOperationModel.Request(user);
        // Only the captured user is forwarded, so the result object is never read.
        SaveLocalUserOperation operation = new SaveLocalUserOperation(requestModel, new DatabaseOperationListener<SaveLocalUserOperationModel.Response>() {
            @Override
            public void onSuccess(SaveLocalUserOperationModel.Response result) {
                successDidSaveLocalUser(user);
            }

            @Override
            public void onFailure(DatabaseError error) {
                errorDidSaveLocalUser(error);
            }
        });
        operation.run();
    }

    private void successDidSaveLocalUser(User user) {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidSaveLocalUser(user);
    }

    private void errorDidSaveLocalUser(DatabaseError error) {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.errorDidSaveLocalUser();
    }

    public void saveLoginDate() {
        // Stamps the device's current time at the moment of the call.
        SharedPreferencesManager.getInstance().saveCurrentUserLoginDate(new Date());
        successDidSaveLoginDate();
    }

    private void successDidSaveLoginDate() {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidSaveLoginDate();
    }

    public void saveUploadConfirmationSetting() {
        // Always writes true; no action here turns the setting off.
        SharedPreferencesManager.getInstance().saveUploadConfirmationSetting(true);
        successDidSaveUploadConfirmationSetting();
    }

    private void successDidSaveUploadConfirmationSetting() {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidSaveUploadConfirmationSetting();
    }

    public Boolean shouldDisplayUsername() {
        // Boxed result, so a caller that unboxes it needs it to be non-null.
        return SharedPreferencesManager.getInstance().getRememberLoginCredentialsSetting();
    }

    public void saveDontShowLoginDisclaimerAgain() {
        // Writes false to the disclaimer flag that fetchShouldDisplayLoginDisclaimer reads back.
        SharedPreferencesManager.getInstance().saveShowLoginDisclaimer(false);
        successDidSaveDontShowLoginDisclaimerAgain();
    }

    private void successDidSaveDontShowLoginDisclaimerAgain() {
        LoginWorkerDelegate delegate = mDelegate.get();
        if (delegate == null) return;

        delegate.successDidSaveDontShowLoginDisclaimerAgain();
    }
}
