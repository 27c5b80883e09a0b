// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * The mappers, by the classes they map.
 */
public class MapperTable {

    private final Map<Class<?>, CommandMapper> _mappers = new HashMap<Class<?>, CommandMapper>();

    /**
     * Registers the mapper under each of its mapping types.
     */
    public void register( final CommandMapper mapper ) {
        mapper._mapperTable = this;
        for( final Class<?> type : mapper.getMappingTypes() ) {
            _mappers.put( type, mapper );
        }
    }

    /**
     * Runs the mapper for the class of the token's object to map.
     *
     * @throws IllegalStateException
     *             if no mapper is registered for that class
     */
    public void startMapping( final SunriseMappingToken info ) {
        final Class<?> type = info.getObjectToMap().getClass();
        final CommandMapper mapper = _mappers.get( type );
        if( mapper == null ) {
            throw new IllegalStateException( "No mapper for " + type.getName() );
        }
        mapper.map( info );
    }
}
