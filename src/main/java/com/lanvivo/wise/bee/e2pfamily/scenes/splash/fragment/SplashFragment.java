/*
 * Hosts the splash screen's layout and wires its subcomponents. onAttach captures the host
 * activity as a SplashFragmentInterface. onCreate builds a SplashPresenter around this fragment
 * and a SplashInteractor around that presenter. onCreateView inflates splash_fragment. Both
 * subcomponents are rebuilt every time the fragment is created, so a recreated fragment gets fresh
 * instances.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.activity.SplashDisplayLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.interactor.SplashBusinessLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.interactor.SplashInteractor;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.presenter.SplashPresentationLogic;
import com.lanvivo.wise.bee.e2pfamily.scenes.splash.presenter.SplashPresenter;

public class SplashFragment extends Fragment implements SplashDisplayLogic {

    public SplashPresentationLogic mPresenter;
    public SplashBusinessLogic mInteractor;
    public SplashFragmentInterface mInterface;

    /**
     * Becomes true on the first onStart and is never reset afterwards.
     */
    private Boolean mDidStartFragment = false;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    // Let onAttach do our initialization here so we can perform context checking.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement SplashFragmentInterface, attaching fails at once with a
        // ClassCastException whose message names the host.
        try {
            mInterface = (SplashFragmentInterface)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SplashFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setup();
    }

    @Override
    public void onStart() {
        super.onStart();

        /* Do the work that needs to be done at the onStart() cycle here. */
        if (!mDidStartFragment) {
            // Did start the fragment
            mDidStartFragment = true;
        }
    }

    // Setup all of our subcomponents (presenter and interactor).
    public void setup() {
        mPresenter = new SplashPresenter(this);
        mInteractor = new SplashInteractor(mPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.splash_fragment, container, false);
    }
}
