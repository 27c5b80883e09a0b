/*
 * Maps a HandGuidingControlMode by swapping the requested mode for a new default instance and
 * setting a fixed pipe name on the active device of the token's current SPR.
 */
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.controllerModel.sunrise.ISunriseRobot;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.HandGuidingControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

import java.util.Collection;
import java.util.Collections;

public class HandGuidingControlModeMapper extends RobotMapper {

    private static final String PIPE_NAME = "JntImp";

    @Override
    public Collection<Class<?>> getMappingTypes() {
        return Collections.<Class<?>> singleton(HandGuidingControlMode.class);
    }

    @Override
    protected IMotionControlMode normalizeControlMode(SunriseMappingToken info, IMotionControlMode originalMode) {
        // Settings carried by the original mode are dropped, so only the mode's type affects the
        // mapping.
        return new HandGuidingControlMode();
    }

    @Override
    protected void mapControlMode(SunriseMappingToken info, IMotionControlMode mode, DeviceMappingResult mapResult) {
        // The token's current SPR must already be set; HandGuidingMapper sets it before it starts
        // control-mode mapping.
        info.getCurrentSPR().getActiveDevice().setPipeName(PIPE_NAME);
    }

    @Override
    protected boolean addAxisValidator(ISunriseRobot robot) {
        return false;
    }
}
