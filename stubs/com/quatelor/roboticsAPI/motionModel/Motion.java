// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.motionModel;

import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;
import com.quatelor.roboticsAPI.params.ControlModeParameter;
import com.quatelor.roboticsAPI.params.ParameterSet;

/**
 * Base of the motions, holding their parameters.
 *
 * @param <T>
 *            the concrete motion type
 */
public abstract class Motion<T extends Motion<T>> {

    private final ParameterSet _params = new ParameterSet();

    /**
     * Sets the control mode of this motion.
     *
     * @return this motion
     */
    @SuppressWarnings( "unchecked" )
    public T setMode( final IMotionControlMode mode ) {
        _params.add( new ControlModeParameter( mode ) );
        return (T) this;
    }

    /**
     * @return the parameters of this motion
     */
    public ParameterSet getParams() {
        return _params;
    }
}
