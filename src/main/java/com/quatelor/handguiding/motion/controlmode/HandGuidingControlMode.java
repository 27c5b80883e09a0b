/*
 * Marks a motion as handguided and states its needs: a device with torque- or force-sensitive
 * capability, measured values only when no mode precedes it, and no recovery. It also reports that
 * commanded and measured positions are expected to differ.
 */
package com.quatelor.handguiding.motion.controlmode;

import com.quatelor.capabilities.ICapabilityContainer;
import com.quatelor.roboticsAPI.deviceModel.IForceSensitiveRobot;
import com.quatelor.roboticsAPI.deviceModel.ITorqueSensitiveRobot;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.AbstractMotionControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

/**
 * Control mode for handguiding.
 * 
 */
public class HandGuidingControlMode extends AbstractMotionControlMode {

    @Override
    public boolean noCommandedMeasuredDevianceIntended() {
        return false;
    }

    @Override
    public boolean needsMeasuredValues( final IMotionControlMode oldMode ) {
        // Only a start without a previous mode asks for measured values; any prior mode, even
        // another handguiding mode, gives false.
        return oldMode == null;
    }

    @Override
    public boolean isDeviceSupported( final ICapabilityContainer device ) {
        return device.hasCapability( ITorqueSensitiveRobot.class )
                || device.hasCapability( IForceSensitiveRobot.class );
    }

    @Override
    public boolean isRecoverable() {
        return false;
    }

    @Override
    public String toString() {
        return "HandGuidingControlMode";
    }
}
