/*
 * Login screen view. It builds the scene's presenter and interactor, borrows the router from
 * LoginActivity, and wires each field and the switch so every edit reaches the interactor at once
 * rather than being read at login time. Results come back through the LoginDisplayLogic methods,
 * most of which hop onto the UI thread before touching views or opening dialogs. setup must run in
 * onCreate, before onStart asks for the stored username and disclaimer, because mInteractor is
 * null until then.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.login.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.components.buttons.LoadingButtonView;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.activity.LoginActivity;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.activity.LoginDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.interactor.LoginBusinessLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.interactor.LoginInteractor;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.models.LoginModels;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.presenter.LoginPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.presenter.LoginPresenter;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.router.LoginRoutingLogic;

/**
 * View layer of the login scene: it forwards what is typed to the interactor and shows whatever
 * the presenter sends back.
 */
public class LoginFragment extends Fragment implements LoginDisplayLogic {

    //region Properties

    public LoginPresentationLogic mPresenter;
    public LoginBusinessLogic mInteractor;
    public LoginRoutingLogic mRouter;

    private EditText mServerIdEditText;
    private EditText mUsernameEditText;
    private EditText mPasswordEditText;
    private Switch mRememberMeSwitch;
    private LoadingButtonView mLoginButton;

    /**
     * Set on the first onStart so the stored values and the disclaimer are fetched once per
     * instance.
     */
    private Boolean mDidStartFragment = false;

    //endregion

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    //region Fragment Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the scene here means the interactor exists before onCreateView attaches
        // listeners and before onStart uses it.
        setup();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the screen comes back to the foreground. Without the flag,
        // every return would ask the interactor again for the stored username and the disclaimer.
        if (!mDidStartFragment) {
            mDidStartFragment = true;
            mInteractor.shouldFetchUsername();
            mInteractor.shouldFetchShouldDisplayLoginDisclaimer();
        }
    }

    //endregion

    //region Setup

    public void setup() {
        // The interactor keeps the presenter only through a WeakReference, so mPresenter here is
        // the strong reference that keeps it alive for the interactor's callbacks.
        mPresenter = new LoginPresenter(this);
        LoginInteractor interactor = new LoginInteractor(mPresenter);
        mInteractor = interactor;
        // The cast requires the host to be LoginActivity, whose onCreate creates mRouter before
        // adding this fragment; any other host throws ClassCastException here.
        LoginActivity activity = (LoginActivity) getActivity();
        mRouter = activity.mRouter;
        activity.mRouter.setDataStore(interactor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.login_fragment, container, false);
        mServerIdEditText = root.findViewById(R.id.serverIdEditText);
        mUsernameEditText = root.findViewById(R.id.usernameEditText);
        mPasswordEditText = root.findViewById(R.id.passwordEditText);
        mRememberMeSwitch = root.findViewById(R.id.rememberMeSwitch);
        mLoginButton = root.findViewById(R.id.loginButton);

        // Each change sends the whole current text, so the interactor holds what the field shows.
        // Clearing the field sends an empty string, which shouldLoginUser treats as missing.
        mServerIdEditText.addTextChangedListener(new TextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mInteractor.shouldUpdateServerId(new LoginModels.UpdateText.Request(s.toString()));
            }
        });
        // Text set by displayFetchUsername or displayUpdateUsername also fires this watcher, so a
        // stored username reaches the interactor the same way typed text does.
        mUsernameEditText.addTextChangedListener(new TextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mInteractor.shouldUpdateUsername(new LoginModels.UpdateText.Request(s.toString()));
            }
        });
        mPasswordEditText.addTextChangedListener(new TextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mInteractor.shouldUpdatePassword(new LoginModels.UpdateText.Request(s.toString()));
            }
        });
        // Calling setChecked from displayUpdateRememberMeState also fires this listener when the
        // state actually changes, writing the shown value back to the interactor.
        mRememberMeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mInteractor.shouldUpdateRememberMeState(isChecked);
            }
        });
        mLoginButton.setButtonText(getString(R.string.LoginScene_login_button_title));
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are not filtered here; the interactor ignores any that arrive while a login
                // is already in progress.
                mInteractor.shouldLoginUser();
            }
        });
        return root;
    }

    //endregion

    //region Login Display Logic

    @Override
    public void displayFetchUsername(final LoginModels.PresentUsername.ViewModel viewModel) {
        // The interactor delivers the stored username from a worker callback, so the field is only
        // written once back on the UI thread.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mUsernameEditText.setText(viewModel.text);
            }
        });
    }

    @Override
    public void displayLoginDisclaimer(final LoginModels.PresentShowLoginDisclaimer.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // getActivity is read again when the runnable runs. The positive button has no
                // listener and only closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(viewModel.title)
                        .setMessage(viewModel.message)
                        .setPositiveButton(viewModel.okTitle, null)
                        .setNegativeButton(viewModel.doNotShowAgainTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only this button asks the interactor to store the opt-out;
                                // closing the dialog any other way stores nothing.
                                mInteractor.shouldSaveDontShowLoginDisclaimerAgain();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void displayUpdateUsername(final LoginModels.UpdateText.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mUsernameEditText.setText(viewModel.text);
            }
        });
    }

    @Override
    public void displayUpdatePassword(final LoginModels.UpdateText.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Writing the field fires the password watcher, so the interactor's copy stays
                // equal to what is shown.
                mPasswordEditText.setText(viewModel.text);
            }
        });
    }

    @Override
    public void displayUpdateRememberMeState(final LoginModels.PresentRememberMeState.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mRememberMeSwitch.setChecked(viewModel.checked);
            }
        });
    }

    @Override
    public void displayWillLoginUser() {
        mLoginButton.setIsLoading(true);
    }

    @Override
    public void displayDidLoginUser() {
        mLoginButton.setIsLoading(false);
    }

    @Override
    public void displaySuccessDidLoginUser(LoginModels.PresentSuccessDidLogin.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Leaving the screen is the router's job; this is the same router instance
                // LoginActivity created and setup borrowed.
                mRouter.navigateToMainTabBarScene();
            }
        });
    }

    @Override
    public void displayErrorDidLoginUser(LoginModels.PresentErrorDidLogin.ViewModel viewModel) {
        // Login failures and missing fields share the plain one-button alert built in showAlert.
        showAlert(viewModel.title, viewModel.message, viewModel.okTitle);
    }

    @Override
    public void displayCompleteAllFieldsAlert(LoginModels.PresentCompleteAllFieldsAlert.ViewModel viewModel) {
        showAlert(viewModel.title, viewModel.message, viewModel.okTitle);
    }

    @Override
    public void displayNoInternetConnectionAlert(final LoginModels.PresentNoInternetConnectionAlert.ViewModel viewModel) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The neutral button opens the system wireless settings page through an implicit
                // intent; OK only closes the alert.
                new AlertDialog.Builder(getActivity())
                        .setTitle(viewModel.title)
                        .setMessage(viewModel.message)
                        .setPositiveButton(viewModel.okTitle, null)
                        .setNeutralButton(viewModel.goToSettingsTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            }
                        })
                        .show();
            }
        });
    }

    //endregion

    //region Helpers

    private void showAlert(final String title, final String message, final String okTitle) {
        // The parameters are final so the runnable can capture them; the dialog itself is built
        // later, on the UI thread.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(okTitle, null)
                        .show();
            }
        });
    }

    private void runOnUIThread(Runnable runnable) {
        // A detached fragment has no activity, so a result that arrives after the screen is gone
        // is dropped instead of throwing. The check is made when posting, not when the runnable
        // runs.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(runnable);
    }

    /**
     * Only the text after a change is of use here.
     */
    private abstract static class TextChangedWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    //endregion
}
