// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

/**
 * An output port of a module.
 */
public class OutPort extends Port {

    OutPort( final String moduleName, final String name ) {
        super( moduleName, name );
    }
}
