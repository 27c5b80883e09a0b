// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.execution;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

/**
 * A primitive that executes an SPR.
 */
public class MotionSprPrimitive {

    private final boolean _canResumeAfterPause;

    /**
     * Creates the primitive that executes the SPR; the stand-in keeps only its resume flag.
     */
    public MotionSprPrimitive( final SunriseExecutionContainer container, final SPR spr,
            final boolean canResumeAfterPause ) {
        _canResumeAfterPause = canResumeAfterPause;
    }

    /**
     * @return whether the motion may be finished while maintaining
     */
    protected boolean canBeFinishedInMaintaining() {
        return false;
    }

    /**
     * @return whether the motion may be finished while maintaining
     */
    public final boolean isFinishableInMaintaining() {
        return canBeFinishedInMaintaining();
    }

    /**
     * @return whether the motion resumes after a pause
     */
    public boolean canResumeAfterPause() {
        return _canResumeAfterPause;
    }
}
