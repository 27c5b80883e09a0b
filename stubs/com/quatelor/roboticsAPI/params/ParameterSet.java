// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.params;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a motion, at most one of each class.
 */
public class ParameterSet {

    private final Map<Class<?>, Object> _parameters = new HashMap<Class<?>, Object>();

    /**
     * Adds the parameter, replacing one of the same class.
     */
    public void add( final Object parameter ) {
        _parameters.put( parameter.getClass(), parameter );
    }

    /**
     * @return the parameter of the given class, or null when absent
     */
    public <P> P optionalParameter( final Class<P> type ) {
        return type.cast( _parameters.get( type ) );
    }
}
