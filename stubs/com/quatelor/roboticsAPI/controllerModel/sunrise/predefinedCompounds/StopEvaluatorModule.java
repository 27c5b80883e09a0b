// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;

/**
 * Evaluates when a motion stops and the brakes close.
 */
public class StopEvaluatorModule extends Module {

    private final OutPort _closeBrakes = addOutPort( "closeBrakes" );

    /**
     * Creates the evaluator for the joint count; the stand-in keeps none of its settings.
     */
    public StopEvaluatorModule( final int jointCount, final boolean flag, final int first,
            final int second ) {
        super( "stopEvaluator" );
    }

    /**
     * @return the close-brakes port
     */
    public OutPort getCloseBrakesOut() {
        return _closeBrakes;
    }
}
