// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.motionModel.controlModeModel;

import com.quatelor.capabilities.ICapabilityContainer;

/**
 * A control mode of a motion.
 */
public interface IMotionControlMode {

    /**
     * @return whether no deviance between commanded and measured values is intended
     */
    boolean noCommandedMeasuredDevianceIntended();

    /**
     * @return whether measured values are needed when switching from the given mode
     */
    boolean needsMeasuredValues( IMotionControlMode oldMode );

    /**
     * @return whether the device supports this mode
     */
    boolean isDeviceSupported( ICapabilityContainer device );

    /**
     * @return whether the mode is recoverable
     */
    boolean isRecoverable();
}
