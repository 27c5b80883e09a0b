// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

/**
 * An input port of a module.
 */
public class InPort extends Port {

    InPort( final String moduleName, final String name ) {
        super( moduleName, name );
    }
}
