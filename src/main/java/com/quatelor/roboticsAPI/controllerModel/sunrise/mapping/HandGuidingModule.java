/*
 * Declares the "handGuiding" control module as a fixed set of named ports that HandGuidingMapper
 * wires inside the SPR. Its stiffness, damping, axis command and adapted speed limit outputs feed
 * the active device inputs of the same names, while its input ports receive the VO enable state
 * and stop-motion requests.
 */
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;

public class HandGuidingModule extends Module {

    protected static final String HANDGUIDING_MODULE_NAME = "handGuiding";
    private static final String SAFETY_VO_ENABLE_STATE_SIGNAL = "VO_ENABLE_STATE";

    /**
     * Ports are created during field initialization, which runs after
     * super(HANDGUIDING_MODULE_NAME) in the constructor.
     */
    private final OutPort _axQCmd = addOutPort("axisQCmd");
    private final OutPort _stopRequest = addOutPort("StopRequest");
    private final OutPort _finishMaintaining = addOutPort("SPRfinishMaintaining");
    private final InPort _stopRequestIn = addInPort("StopRequestIn");

    /**
     * These port names match the device inputs HandGuidingMapper assigns them to, so a rename must
     * change both places.
     */
    private final OutPort _stiffnessOut = addOutPort("K_j");
    private final OutPort _dampingOut = addOutPort("D_j");

    private final OutPort _targetReachedOut = addOutPort("qDynamicLimitsTargetReached");
    /**
     * Receives the global VO enable state, assigned by HandGuidingMapper.configureStopConditions.
     */
    private final InPort _voEnableState = addInPort(SAFETY_VO_ENABLE_STATE_SIGNAL);
    private final OutPort _adaptedQSpeedLimitOut = addOutPort("adaptedQSpeedLimit");

    /**
     * Every instance uses the same module name; HandGuidingMapper adds one per SPR.
     */
    public HandGuidingModule() {
        super(HANDGUIDING_MODULE_NAME);
    }

    public OutPort getAxQCmdPort() {
        return _axQCmd;
    }

    public OutPort getStopRequestOutPort() {
        return _stopRequest;
    }

    public OutPort getFinishMaintainingPort() {
        return _finishMaintaining;
    }

    public InPort getStopRequestInPort() {
        return _stopRequestIn;
    }

    public InPort getVoEnableState() {
        return _voEnableState;
    }

    public OutPort getStiffnessOutPort() {
        return _stiffnessOut;
    }

    public OutPort getDampingOutPort() {
        return _dampingOut;
    }

    public OutPort getTargetReachedOutPort() {
        return _targetReachedOut;
    }

    public OutPort getAdaptedQSpeedLimitOutPort() {
        return _adaptedQSpeedLimitOut;
    }
}
