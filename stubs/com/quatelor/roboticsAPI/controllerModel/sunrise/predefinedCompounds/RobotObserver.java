// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;

/**
 * Observes a robot's state; one per robot across the SPRs.
 */
public class RobotObserver extends Module {

    /**
     * Creates the observer of the named robot.
     */
    public RobotObserver( final String robotName ) {
        super( "robotObserver_" + robotName );
    }
}
