// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

/**
 * A robot driven by the controller.
 */
public interface ISunriseRobot {

    /**
     * @return the name of the pipe that runs the given control mode
     */
    String getPipeName( IMotionControlMode mode );
}
