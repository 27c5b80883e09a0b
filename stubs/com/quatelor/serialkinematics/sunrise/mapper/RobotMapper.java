// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.serialkinematics.sunrise.mapper;

import com.quatelor.roboticsAPI.controllerModel.sunrise.ISunriseRobot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.CommandMapper;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

/**
 * Maps a robot's control mode onto the current SPR.
 */
public abstract class RobotMapper extends CommandMapper {

    @Override
    protected void map( final SunriseMappingToken info ) {
        final IMotionControlMode mode =
                normalizeControlMode( info, (IMotionControlMode) info.getObjectToMap() );
        if( addAxisValidator(
                info.getCurrentDevice().getCapability( ISunriseRobot.class ) ) ) {
            info.getCurrentSPR().addModule( new Module( "axisValidator" ) );
        }
        mapControlMode( info, mode, new DeviceMappingResult() );
    }

    /**
     * @return the mode to map in place of the given one
     */
    protected abstract IMotionControlMode normalizeControlMode( SunriseMappingToken info,
            IMotionControlMode originalMode );

    /**
     * @return whether an axis validator is added to the SPR
     */
    protected abstract boolean addAxisValidator( ISunriseRobot sunriseDevice );

    /**
     * Maps the mode onto the current SPR.
     */
    protected abstract void mapControlMode( SunriseMappingToken info, IMotionControlMode mode,
            DeviceMappingResult mapResult );
}
