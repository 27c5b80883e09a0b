// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

/**
 * The device that an SPR commands, and the pipe it runs on.
 */
public class ActiveDevice extends Module {

    private String _pipeName;

    ActiveDevice( final String deviceName ) {
        super( deviceName );
    }

    /**
     * @return the pipe name, or null when not set
     */
    public String getPipeName() {
        return _pipeName;
    }

    /**
     * Sets the pipe that the device runs on.
     */
    public void setPipeName( final String pipeName ) {
        _pipeName = pipeName;
    }
}
