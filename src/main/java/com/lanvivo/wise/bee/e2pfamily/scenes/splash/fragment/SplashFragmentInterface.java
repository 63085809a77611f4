/*
 * Declares no methods; SplashFragment requires its host activity to implement it.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.fragment;

public interface SplashFragmentInterface {}
