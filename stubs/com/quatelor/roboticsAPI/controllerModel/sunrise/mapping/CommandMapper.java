// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.capabilities.ICapabilityContainer;
import com.quatelor.roboticsAPI.motionModel.ISunriseMotion;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

import java.util.Collection;

/**
 * Maps objects of its mapping types into SPRs; run by a {@link MapperTable}.
 */
public abstract class CommandMapper {

    MapperTable _mapperTable;

    /**
     * Maps the token's object to map.
     */
    protected abstract void map( SunriseMappingToken info );

    /**
     * @return the classes that this mapper maps
     */
    public abstract Collection<Class<?>> getMappingTypes();

    /**
     * @return the table that this mapper is registered in
     */
    protected MapperTable getMapperTable() {
        return _mapperTable;
    }

    /**
     * @throws IllegalArgumentException
     *             if the motion isn't applicable for the mode or the device doesn't support it
     */
    protected void checkControlModeValid( final IMotionControlMode mode,
            final ICapabilityContainer device, final ISunriseMotion motion ) {
        if( !motion.isApplicableFor( mode ) ) {
            throw new IllegalArgumentException( "The motion is not applicable for " + mode );
        }
        if( !mode.isDeviceSupported( device ) ) {
            throw new IllegalArgumentException( "The device does not support " + mode );
        }
    }
}
