// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

/**
 * The application's state in an SPR, with its stop request.
 */
public class ApplicationStateModule extends Module {

    private final SPR _spr;

    private final OutPort _stopRequest = addOutPort( "stopMotionRequest" );

    /**
     * Creates the module for the SPR.
     */
    public ApplicationStateModule( final SPR spr ) {
        super( "applicationState" );
        _spr = spr;
    }

    /**
     * @return the SPR that this module is in
     */
    public SPR getSPR() {
        return _spr;
    }

    /**
     * @return the stop request port
     */
    public OutPort getStopRequestOutPort() {
        return _stopRequest;
    }
}
