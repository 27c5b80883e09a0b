// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.params;

import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

/**
 * The parameter that holds the control mode of a motion.
 */
public class ControlModeParameter {

    private final IMotionControlMode _mode;

    /**
     * Creates the parameter for the given mode.
     */
    public ControlModeParameter( final IMotionControlMode mode ) {
        _mode = mode;
    }

    /**
     * @return the control mode
     */
    public IMotionControlMode value() {
        return _mode;
    }
}
