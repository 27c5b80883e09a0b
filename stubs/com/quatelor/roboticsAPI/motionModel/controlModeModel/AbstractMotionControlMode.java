// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.motionModel.controlModeModel;

/**
 * Base of the control modes.
 */
public abstract class AbstractMotionControlMode implements IMotionControlMode {
}
