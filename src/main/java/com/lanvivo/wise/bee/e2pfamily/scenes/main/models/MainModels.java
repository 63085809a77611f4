/*
 * Empty class with no members, placed in the main scene's models package.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.models;

public class MainModels {

}
