// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.StopEvaluatorModule;

/**
 * Wires the stop evaluation of an SPR.
 */
public final class StopMotionMappingHelper {

    private StopMotionMappingHelper() {
    }

    /**
     * Feeds the stop evaluator from the axis command, the finish-maintaining output and the
     * application's stop request; the joint count is already the evaluator's.
     */
    public static void addStopEvaluatorAssignments( final StopEvaluatorModule stopEval,
            final SPR spr, final OutPort axisCommand, final OutPort finishMaintaining,
            final int jointCount, final ApplicationStateModule applicationState ) {
        spr.addAssignment( stopEval.addInPort( "axisQCmd" ), axisCommand );
        spr.addAssignment( stopEval.addInPort( "finishMaintaining" ), finishMaintaining );
        spr.addAssignment( stopEval.addInPort( "stopRequest" ),
                applicationState.getStopRequestOutPort() );
    }

    /**
     * Feeds the port from the application's stop request.
     */
    public static void assignStopMotionRequestTo( final InPort port,
            final ApplicationStateModule applicationState ) {
        applicationState.getSPR().addAssignment( port, applicationState.getStopRequestOutPort() );
    }
}
