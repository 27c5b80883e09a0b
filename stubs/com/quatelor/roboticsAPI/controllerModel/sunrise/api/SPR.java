// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A sample primitive container: modules, assignments and stop conditions, kept in order, on an
 * active device.
 */
public class SPR {

    private final String _name;

    private final ActiveDevice _activeDevice;

    private final GlobalDataServiceModule _globalDataService = new GlobalDataServiceModule();

    private final List<Module> _modules = new ArrayList<Module>();

    private final List<String> _assignments = new ArrayList<String>();

    private final List<SunriseStopCondition> _stopConditions = new ArrayList<SunriseStopCondition>();

    /**
     * Creates the SPR for the named device; the stand-in does not use the id.
     */
    public SPR( final String name, final int id, final String deviceName ) {
        _name = name;
        _activeDevice = new ActiveDevice( deviceName );
    }

    /**
     * Adds a module.
     */
    public void addModule( final Module module ) {
        _modules.add( module );
    }

    /**
     * Feeds the input port from the output port.
     */
    public void addAssignment( final InPort target, final OutPort source ) {
        _assignments.add( target.getFullName() + " = " + source.getFullName() );
    }

    /**
     * Feeds the target module from the source module.
     */
    public void addAssignment( final Module target, final Module source ) {
        _assignments.add( target.getInstanceName() + " = " + source.getInstanceName() );
    }

    /**
     * Feeds the target's named input from the source's named output.
     */
    public void addAssignment( final Module target, final String targetPort, final Module source,
            final String sourcePort ) {
        addAssignment( target.addInPort( targetPort ), source.addOutPort( sourcePort ) );
    }

    /**
     * Adds a stop condition.
     */
    public void addStopCondition( final SunriseStopCondition condition ) {
        _stopConditions.add( condition );
    }

    /**
     * @return the SPR's name
     */
    public String getName() {
        return _name;
    }

    /**
     * @return the device that this SPR commands
     */
    public ActiveDevice getActiveDevice() {
        return _activeDevice;
    }

    /**
     * @return the global data service
     */
    public GlobalDataServiceModule getGlobalDataServiceModule() {
        return _globalDataService;
    }

    /**
     * @return the modules in the order they were added
     */
    public List<Module> getModules() {
        return Collections.unmodifiableList( _modules );
    }

    /**
     * @return the assignments as "target = source", in the order they were added
     */
    public List<String> getAssignments() {
        return Collections.unmodifiableList( _assignments );
    }

    /**
     * @return the stop conditions in the order they were added
     */
    public List<SunriseStopCondition> getStopConditions() {
        return Collections.unmodifiableList( _stopConditions );
    }
}
