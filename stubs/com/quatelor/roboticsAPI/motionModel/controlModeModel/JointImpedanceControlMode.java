// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.motionModel.controlModeModel;

import com.quatelor.capabilities.ICapabilityContainer;
import com.quatelor.roboticsAPI.deviceModel.ITorqueSensitiveRobot;

/**
 * Joint impedance control with the given joint stiffness.
 */
public class JointImpedanceControlMode extends AbstractMotionControlMode {

    /**
     * Creates the mode with the given joint stiffness, which nothing here reads.
     */
    public JointImpedanceControlMode( final double... stiffness ) {
    }

    @Override
    public boolean noCommandedMeasuredDevianceIntended() {
        return false;
    }

    @Override
    public boolean needsMeasuredValues( final IMotionControlMode oldMode ) {
        return true;
    }

    @Override
    public boolean isDeviceSupported( final ICapabilityContainer device ) {
        return device.hasCapability( ITorqueSensitiveRobot.class );
    }

    @Override
    public boolean isRecoverable() {
        return true;
    }
}
