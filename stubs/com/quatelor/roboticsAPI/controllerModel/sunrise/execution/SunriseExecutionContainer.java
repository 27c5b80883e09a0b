// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.execution;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the primitives to execute, in the order they were added.
 */
public class SunriseExecutionContainer {

    private final List<MotionSprPrimitive> _primitives = new ArrayList<MotionSprPrimitive>();

    /**
     * @return the primitives; adding to the list adds a primitive
     */
    public List<MotionSprPrimitive> getPrimitives() {
        return _primitives;
    }
}
