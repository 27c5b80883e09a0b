// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.geometry.Frame;
import com.quatelor.geometry.SpatialObject;
import com.quatelor.resource.IResource;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.execution.MotionSprPrimitive;
import com.quatelor.roboticsAPI.controllerModel.sunrise.execution.SunriseExecutionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.RobotObserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a mapping works on: the device, the object to map, the current SPR, the tags and the
 * container that receives the primitives.
 */
public class SunriseMappingToken {

    private final IResource _device;

    private final SpatialObject _deviceGeometry;

    private final Frame _defaultMotionFrame;

    private final SunriseExecutionContainer _container;

    private final Map<String, Object> _tags = new LinkedHashMap<String, Object>();

    private final Map<IResource, RobotObserver> _observers = new HashMap<IResource, RobotObserver>();

    private final Map<SPR, ApplicationStateModule> _applicationStates =
            new HashMap<SPR, ApplicationStateModule>();

    private Object _objectToMap;

    private SPR _currentSPR;

    /**
     * Creates the token for mapping the object onto the device.
     */
    public SunriseMappingToken( final IResource device, final SpatialObject deviceGeometry,
            final Frame defaultMotionFrame, final SunriseExecutionContainer container,
            final Object objectToMap ) {
        _device = device;
        _deviceGeometry = deviceGeometry;
        _defaultMotionFrame = defaultMotionFrame;
        _container = container;
        _objectToMap = objectToMap;
    }

    /**
     * @return the device being mapped
     */
    public IResource getCurrentDevice() {
        return _device;
    }

    /**
     * @return the geometry of the device
     */
    public SpatialObject getCurrentDeviceGeometry() {
        return _deviceGeometry;
    }

    /**
     * @return the frame that the motion moves
     */
    public Frame getDefaultMotionFrame() {
        return _defaultMotionFrame;
    }

    /**
     * @return the container that receives the primitives
     */
    public SunriseExecutionContainer getContainer() {
        return _container;
    }

    /**
     * Adds a primitive to the container.
     */
    public void addPrimitive( final MotionSprPrimitive primitive ) {
        _container.getPrimitives().add( primitive );
    }

    /**
     * @return the object to map
     */
    public Object getObjectToMap() {
        return _objectToMap;
    }

    /**
     * Sets the object to map.
     */
    public void setObjectToMap( final Object objectToMap ) {
        _objectToMap = objectToMap;
    }

    /**
     * @return the current SPR
     */
    public SPR getCurrentSPR() {
        return _currentSPR;
    }

    /**
     * Sets the current SPR.
     */
    public void setCurrentSPR( final SPR spr ) {
        _currentSPR = spr;
    }

    /**
     * Sets a tag.
     */
    public void setTag( final String name, final Object value ) {
        _tags.put( name, value );
    }

    /**
     * @return the tags in the order they were set
     */
    public Map<String, Object> getTags() {
        return Collections.unmodifiableMap( _tags );
    }

    /**
     * @return the device's one robot observer, added to the SPR if it isn't there yet
     */
    public RobotObserver getUniqueRobotObserverInstance( final IResource device, final SPR spr ) {
        RobotObserver observer = _observers.get( device );
        if( observer == null ) {
            observer = new RobotObserver( device.getName() );
            _observers.put( device, observer );
        }
        if( !spr.getModules().contains( observer ) ) {
            spr.addModule( observer );
        }
        return observer;
    }

    /**
     * @return the application state module of the current SPR, added to it on first use
     */
    public ApplicationStateModule getApplicationStateModule() {
        ApplicationStateModule state = _applicationStates.get( _currentSPR );
        if( state == null ) {
            state = new ApplicationStateModule( _currentSPR );
            _currentSPR.addModule( state );
            _applicationStates.put( _currentSPR, state );
        }
        return state;
    }
}
