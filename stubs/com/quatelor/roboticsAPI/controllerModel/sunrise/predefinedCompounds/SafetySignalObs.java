// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

/**
 * Observes the safety signals of a robot.
 */
public class SafetySignalObs extends Module {

    private final OutPort _handGuidingCartVelLimit = addOutPort( "handGuidingCartVelLimit" );

    /**
     * Creates the observer of the named robot in the SPR.
     */
    public SafetySignalObs( final String robotName, final SPR spr ) {
        super( "safetySignalObs_" + robotName );
    }

    /**
     * @return the hand-guiding Cartesian velocity limit port
     */
    public OutPort getHandGuidingCartesianVelocityLimitOutPort() {
        return _handGuidingCartVelLimit;
    }
}
