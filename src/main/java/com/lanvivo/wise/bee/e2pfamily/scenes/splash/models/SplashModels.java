/*
 * Declares an empty class for the splash scene's models, with no members.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.splash.models;

public class SplashModels {
}
