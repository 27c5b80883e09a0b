// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

/**
 * A stop condition of an SPR.
 */
public class SunriseStopCondition {

    private final String _expression;

    private String _errorMessage;

    /**
     * Creates the condition from its expression.
     */
    public SunriseStopCondition( final String expression ) {
        _expression = expression;
    }

    /**
     * Marks the condition as an error stop with the given message.
     */
    public void markAsErrorStopCondition( final String message ) {
        _errorMessage = message;
    }

    /**
     * @return the expression
     */
    public String getExpression() {
        return _expression;
    }

    /**
     * @return the error message, or null when this is no error stop
     */
    public String getErrorMessage() {
        return _errorMessage;
    }
}
