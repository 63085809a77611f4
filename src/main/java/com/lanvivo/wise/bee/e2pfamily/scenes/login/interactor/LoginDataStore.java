package com.lanvivo.wise.bee.e2pfamily.scenes.login.interactor;

/**
 * Declares no shared state; LoginInteractor implements it.
 */
public interface LoginDataStore {
}
