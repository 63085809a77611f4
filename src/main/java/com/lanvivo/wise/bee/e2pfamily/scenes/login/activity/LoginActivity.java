package com.lanvivo.wise.bee.e2pfamily.scenes.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.fragment.LoginFragment;
import com.lanvivo.wise.bee.e2pfamily.scenes.login.router.LoginRouter;

import java.lang.ref.WeakReference;

/**
 * Hosts LoginFragment; all login logic lives in the fragment's scene.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Public so LoginFragment.setup can read it and hand it the interactor as its data store.
     */
    public LoginRouter mRouter;

    /**
     * Weak so the activity does not keep the fragment alive past the fragment manager's ownership.
     */
    private WeakReference<LoginFragment> mFragment;

    /**
     * The login screen replaces the whole task, so back does not return to the screen that left.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Zero animations, so the task swap shows no transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The router is created before the fragment so the fragment finds it when attached.
        mRouter = new LoginRouter(this);
        setContentView(R.layout.activity_login);
        addLoginFragment();
    }

    private void addLoginFragment() {
        LoginFragment fragment = LoginFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frameLayout, fragment)
                .commit();
        // The commit is asynchronous, so the fragment is not attached yet when this reference is
        // set.
        mFragment = new WeakReference<>(fragment);
    }
}
