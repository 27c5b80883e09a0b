// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

/**
 * The global data service of an SPR.
 */
public class GlobalDataServiceModule extends Module {

    private final OutPort _voEnableState = addOutPort( "VO_ENABLE_STATE" );

    GlobalDataServiceModule() {
        super( "globalDataService" );
    }

    /**
     * @return the safety VO enable state port
     */
    public OutPort getVoEnableState() {
        return _voEnableState;
    }
}
