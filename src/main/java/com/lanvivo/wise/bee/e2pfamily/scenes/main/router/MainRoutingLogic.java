/*
 * Empty interface for the main scene's routing; MainRouter implements it, and MainActivity holds
 * its router as this type.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.main.router;

public interface MainRoutingLogic {

}
