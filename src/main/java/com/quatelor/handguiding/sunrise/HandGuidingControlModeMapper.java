/*
 * Maps a handguiding control mode onto the controller by reusing the robot's joint impedance pipe
 * instead of a pipe of its own. normalizeControlMode swaps whatever mode arrives for a new
 * HandGuidingControlMode. mapControlMode then writes the pipe name into the active device of the
 * SPR the mapping token currently holds, so a current SPR must be set before it runs.
 * HandGuidingMapper reads the key string from getDeviceMappingTypeKey to tag the token.
 */
package com.quatelor.handguiding.sunrise;

import com.quatelor.handguiding.motion.controlmode.HandGuidingControlMode;
import com.quatelor.roboticsAPI.controllerModel.sunrise.ISunriseRobot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.JointImpedanceControlMode;
import com.quatelor.serialkinematics.sunrise.mapper.RobotMapper;

import java.util.Collection;
import java.util.Collections;

/**
 * Defines the control mode to be used for HandGuiding motions
 *
 */
public class HandGuidingControlModeMapper extends RobotMapper {

    /**
     * Serves only as the lookup argument to getPipeName, so one shared instance suffices.
     */
    private static final IMotionControlMode JOINT_IMPEDANCE_CONTROL_MODE =
            new JointImpedanceControlMode( 0 );

    @Override
    public Collection<Class<?>> getMappingTypes() {
        return Collections.<Class<?>> singleton( HandGuidingControlMode.class );
    }

    @Override
    protected IMotionControlMode normalizeControlMode( final SunriseMappingToken info,
            final IMotionControlMode originalMode ) {
        // The incoming mode is dropped, so none of its settings carry into the mapping.
        return new HandGuidingControlMode();
    }

    /**
     * Use the key of device mapping type.
     *
     */
    protected static String getDeviceMappingTypeKey() {
        return "DeviceMappingTypeKey";
    }

    @Override
    protected void mapControlMode( final SunriseMappingToken info, final IMotionControlMode mode,
            final DeviceMappingResult mapResult ) {

        final ISunriseRobot sunriseRobot =
                info.getCurrentDevice().getCapability( ISunriseRobot.class );
        final String pipeName = sunriseRobot.getPipeName( JOINT_IMPEDANCE_CONTROL_MODE );
        final SPR currentSPR = info.getCurrentSPR();
        // Points the SPR's active device at the joint impedance pipe; this is the whole effect of
        // mapping the mode.
        currentSPR.getActiveDevice().setPipeName( pipeName );

    }

    @Override
    protected boolean addAxisValidator( final ISunriseRobot sunriseDevice ) {
        return false;
    }

}
