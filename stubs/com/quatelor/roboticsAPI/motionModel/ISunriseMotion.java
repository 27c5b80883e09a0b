// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.motionModel;

import com.quatelor.condition.ICondition;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

import java.util.Collection;

/**
 * A motion that the controller can map and execute.
 */
public interface ISunriseMotion {

    /**
     * @return the control mode, or null when none is set
     */
    IMotionControlMode getMode();

    /**
     * @return whether the motion can run in the given control mode
     */
    boolean isApplicableFor( IMotionControlMode mode );

    /**
     * @return the break conditions
     */
    Collection<ICondition> getConditions();

    /**
     * @return whether there are break conditions
     */
    boolean hasConditions();

    /**
     * @return whether there is a trigger
     */
    boolean hasTrigger();

    /**
     * @return whether there is a motion overlay
     */
    boolean hasMotionOverlay();
}
