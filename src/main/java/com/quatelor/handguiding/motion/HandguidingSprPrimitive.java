/*
 * Adapts the motion SPR primitive to hand guiding by overriding only the check for finishing
 * during maintaining, so that check always answers true.
 */
package com.quatelor.handguiding.motion;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.execution.MotionSprPrimitive;
import com.quatelor.roboticsAPI.controllerModel.sunrise.execution.SunriseExecutionContainer;

public class HandguidingSprPrimitive extends MotionSprPrimitive {

    /**
     * Keeps no state of its own; all three arguments pass unchanged to the parent constructor.
     */
    public HandguidingSprPrimitive(SunriseExecutionContainer container, SPR spr, boolean canResumeAfterPause) {
        super(container, spr, canResumeAfterPause);
    }

    // Hand guiding motions may always be finished while maintaining.
    @Override
    protected boolean canBeFinishedInMaintaining() {
        return true;
    }
}
