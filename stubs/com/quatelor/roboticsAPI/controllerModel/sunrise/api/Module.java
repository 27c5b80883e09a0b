// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A module of an SPR, with its instance name and its parameters in the order they were added.
 */
public class Module {

    private final String _instanceName;

    private final Map<String, Object> _parameters = new LinkedHashMap<String, Object>();

    /**
     * Creates the module.
     */
    public Module( final String instanceName ) {
        _instanceName = instanceName;
    }

    /**
     * @return the module's instance name
     */
    public String getInstanceName() {
        return _instanceName;
    }

    /**
     * Adds a parameter that is sent to the module.
     */
    public void addParameter( final String name, final Object value ) {
        _parameters.put( name, value );
    }

    /**
     * @return the parameters in the order they were added
     */
    public Map<String, Object> getParameters() {
        return Collections.unmodifiableMap( _parameters );
    }

    /**
     * @return a new input port of this module
     */
    public InPort addInPort( final String name ) {
        return new InPort( _instanceName, name );
    }

    /**
     * @return a new output port of this module
     */
    public OutPort addOutPort( final String name ) {
        return new OutPort( _instanceName, name );
    }
}
