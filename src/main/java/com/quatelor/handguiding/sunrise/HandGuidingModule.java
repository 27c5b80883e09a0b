package com.quatelor.handguiding.sunrise;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;

/**
 * Interface to the handguiding module containing all ports necessary for control and
 * stopping strategy
 *
 */
public class HandGuidingModule extends Module {

    /**
     * Name of the module.
     */
    protected static final String HANDGUIDING_MODULE_NAME = "handGuiding";

    /** The name of the safety VO enable state signal port */
    private static final String SAFETY_VO_ENABLE_STATE_SIGNAL = "VO_ENABLE_STATE";

    /** The port to output the axis command */
    private final OutPort _axQCmd;

    /**
     * The SPR finished/stop request output port.
     */
    private final OutPort _stopRequest;

    /**
     * The spr move to a stop/finish object.
     */
    private final OutPort _finishMaintaining;

    /**
     * The handguiding stop request input port.
     */
    private final InPort _stopRequestIn;

    /** the port to output the joint position stiffness */
    private final OutPort _stiffnessOut;

    /** the port to output the joint position damping */
    private final OutPort _dampingOut;

    /** the port to output true/false depending on if targetQ is reached */
    private final OutPort _targetReachedOut;

    /**
     * Fed from the global VO enable state in HandGuidingMapper.configureStopConditions.
     */
    private final InPort _voEnableState;

    /**
     * Assigned to the active device's adaptedQSpeedLimit input.
     */
    private final OutPort _adaptedQSpeedLimitOut;

    /**
     * Fed from the safety observer's hand-guiding Cartesian velocity limit.
     */
    private final InPort _cartSpeedLimit;

    /**
     * Create a new instance of {@link HandGuidingModule}
     *
     * @param jointCount
     *            joint count to create the module name
     */
    public HandGuidingModule( final int jointCount ) {
        // A 7-joint robot uses the plain name "handGuiding". Other counts append the number, e.g.
        // 6 gives "handGuiding6".
        super( HANDGUIDING_MODULE_NAME + (jointCount == 7 ? "" : jointCount) );
        // HandGuidingMapper assigns these ports through their getters. It refers to
        // "axisSpeedLimitExceeded" only inside a stop condition string, not through a port
        // declared here.
        _axQCmd = addOutPort( "axisQCmd" );
        _stopRequest = addOutPort( "StopRequest" );
        _finishMaintaining = addOutPort( "SPRfinishMaintaining" );
        _stopRequestIn = addInPort( "StopRequestIn" );
        _stiffnessOut = addOutPort( "K_j" );
        _dampingOut = addOutPort( "D_j" );
        _targetReachedOut = addOutPort( "qDynamicLimitsTargetReached" );

        _voEnableState = addInPort( SAFETY_VO_ENABLE_STATE_SIGNAL );

        _adaptedQSpeedLimitOut = addOutPort( "adaptedQSpeedLimit" );
        _cartSpeedLimit = addInPort( "cartSpeedLimit" );
    }

    /**
     * Returns the axis command output port.
     *
     * @return axis command port
     */
    public OutPort getAxQCmdPort() {
        return _axQCmd;
    }

    /**
     * Returns the stop request output port.
     *
     * @return the stop request out port.
     */
    public OutPort getStopRequestOutPort() {
        return _stopRequest;
    }

    /**
     * Returns the port to trigger a move-to-stop.
     *
     * @return finished port
     */
    public OutPort getFinishMaintainingPort() {
        return _finishMaintaining;
    }

    /**
     * Returns the stop request input port.
     *
     * @return the stop request input port
     */
    public InPort getStopRequestInPort() {
        return _stopRequestIn;
    }

    /**
     * Signal that indicates if the robot joints are currently enabled by the safety
     * controller. If not, stop condition needs to be triggered.
     *
     * @return the VO enable state input port
     */
    public InPort getVoEnableState() {
        return _voEnableState;
    }

    /**
     * Assigned to the active device's K_j input.
     */
    public OutPort getStiffnessOutPort() {
        return _stiffnessOut;
    }

    /**
     * Assigned to the active device's D_j input.
     */
    public OutPort getDampingOutPort() {
        return _dampingOut;
    }

    public OutPort getTargetReachedOutPort() {
        return _targetReachedOut;
    }

    public OutPort getAdaptedQSpeedLimitOutPort() {
        return _adaptedQSpeedLimitOut;
    }

    public InPort getCartSpeedLimit() {
        return _cartSpeedLimit;
    }

}
