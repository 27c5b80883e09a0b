// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

/**
 * A port of a module.
 */
public abstract class Port {

    private final String _moduleName;

    private final String _name;

    Port( final String moduleName, final String name ) {
        _moduleName = moduleName;
        _name = name;
    }

    /**
     * @return the port's name
     */
    public String getName() {
        return _name;
    }

    /**
     * @return "module.port"
     */
    public String getFullName() {
        return _moduleName + "." + _name;
    }
}
