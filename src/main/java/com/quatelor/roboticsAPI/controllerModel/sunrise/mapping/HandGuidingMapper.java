/*
 * Builds the one SPR that runs a HandGuidingMotion on a robot. map creates the SPR and stores it
 * in the token, hands the motion's control mode to the mapper table, adds a HandGuidingModule with
 * its parameters, port wiring and stop conditions, runs the configureRuntimeData hook, and finally
 * registers the SPR as a primitive of the execution container. Subclasses can override the
 * protected steps to add parameters, runtime data or stop conditions.
 */
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.controllerModel.sunrise.SprPrimitive;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SunriseStopCondition;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableTransformationMatrix;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.RobotObserver;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.StopEvaluatorModule;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;
import com.quatelor.roboticsAPI.geometricModel.math.Transformation;
import com.quatelor.roboticsAPI.geometricModel.math.Vector;
import com.quatelor.roboticsAPI.motionModel.HandGuidingMotion;
import com.quatelor.roboticsAPI.motionModel.IKROSMotion;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Provides a basic mapping for handguiding motions. Currently the implementation aims for
 * joint motions only.
 * In subclass may be necessary to overwrite certain methods to provide additional parameter
 * assignments and stop conditions.
 * 
 * 
 */
public class HandGuidingMapper extends CommandMapper {

    /**
     * Stands in for a disabled joint limit: the minimum becomes its negation and the maximum the
     * value itself, so that joint is never bounded.
     */
    private static final double DUMMY_JOINT_LIMIT = Double.MAX_VALUE;
    /**
     * Sent as percentOfDesiredStiffness only when the motion asks for a permanent pull on a
     * violation at start; otherwise 0.0 is sent.
     */
    private static final double PERCENTAGE_OF_DESIRED_STIFFNESS = 0.1;

    @Override
    protected void map(SunriseMappingToken info) {
        Robot robot = (Robot) info.getCurrentDevice();
        IKROSMotion motion = (IKROSMotion)info.getObjectToMap();

        SPR handGuidingSPR = new SPR("HandGuidingSPR", 1, robot.getName());
        // Stored before control-mode mapping so the control-mode mapper can reach this SPR's
        // active device through the token.
        info.setCurrentSPR(handGuidingSPR);

        // Throws if the motion has no control mode, before any module is added to the SPR.
        mapControlMode(info, robot, motion);

        RobotObserver observer = info.getUniqueRobotObserverInstance(robot, handGuidingSPR);

        // create and configure the module
        configureHandGuidingSPR(handGuidingSPR, robot, observer, motion, info.getDefaultMotionFrame());

        // Runs after the module is wired, so an override sees the fully configured SPR.
        configureRuntimeData(info, motion, handGuidingSPR);

        // add handguiding as primitive to execution container
        info.addPrimitive(new SprPrimitive((SunriseExecutionContainer) info.getContainer(), handGuidingSPR, false));

        // finally add as current SPR of the mapping information
        info.setCurrentSPR(handGuidingSPR);
    }

    /**
     * Hook for subclasses to attach runtime data; the base version adds nothing.
     */
    protected void configureRuntimeData(SunriseMappingToken info, IKROSMotion motion, SPR spr) {
        // do nothing
    }

    protected void mapControlMode(SunriseMappingToken info, Robot robot, IKROSMotion motion) {
        // check control mode and trigger mapping of device control mode
        IMotionControlMode mode = motion.getMode();
        if (mode != null) {
            checkControlModeValid(mode, robot, motion);
            // we use a stop motion of our own, so we disable the default stop strategy
            info.setTag("NO_DEFAULT_STOP_STRATEGY", "");
            info.setTag("DeviceMappingTypeKey", DeviceMappingType.Joint);
            // The token now carries the control mode rather than the motion; the mapper table
            // dispatches on this object, with the joint mapping type set above.
            info.setObjectToMap(mode);
            getMapperTable().startMapping(info);
        }
        else {
            throw new IllegalStateException("No control mode was set for the handguiding motion");
        }
    }

    /**
     * Casts the motion to HandGuidingMotion, so a different IKROSMotion fails here with a
     * ClassCastException.
     */
    protected SPR configureHandGuidingSPR(SPR handGuidingSPR, Robot robot, RobotObserver observer, IKROSMotion motion,
            AbstractFrame motionFrame) {
        HandGuidingModule handGuidingModule = new HandGuidingModule();
        handGuidingSPR.addModule(handGuidingModule);
        HandGuidingMotion handguidingMotion = (HandGuidingMotion)motion;
        parameterizeHandGuidingModule(handGuidingModule, handguidingMotion, robot);

        // The module takes the flange-to-TCP offset in meters: translation (0, 0, 150) mm becomes
        // (0, 0, 0.15) m while the rotation matrix is kept unchanged.
        Transformation flange2Tcp = robot.getFlange().staticTransformationTo(motionFrame);
        Vector flange2TcpTransInMeter = Vector.of(mmToMeter(flange2Tcp.getX()), mmToMeter(flange2Tcp.getY()),
                mmToMeter(flange2Tcp.getZ()));
        Transformation flange2TcpInMeter = Transformation.of(flange2TcpTransInMeter, flange2Tcp.getRotationMatrix());
        handGuidingModule.addParameter("flangeToTCP", new SerializableTransformationMatrix(flange2TcpInMeter));

        // Links the robot observer to the module.
        handGuidingSPR.addAssignment(handGuidingModule, observer);
        // Feeds the module's stiffness, damping, axis command and adapted speed limit outputs into
        // the active device inputs of the same names.
        handGuidingSPR.addAssignment(handGuidingSPR.getActiveDevice(), "K_j", handGuidingModule, handGuidingModule
                .getStiffnessOutPort().getName());
        handGuidingSPR.addAssignment(handGuidingSPR.getActiveDevice(), "D_j", handGuidingModule, handGuidingModule
                .getDampingOutPort().getName());
        handGuidingSPR.addAssignment(handGuidingSPR.getActiveDevice(), "axisQCmd", handGuidingModule, handGuidingModule
                .getAxQCmdPort().getName());
        handGuidingSPR.addAssignment(handGuidingSPR.getActiveDevice(), "adaptedQSpeedLimit", handGuidingModule,
                handGuidingModule.getAdaptedQSpeedLimitOutPort().getName());
        configureStopConditions(handGuidingSPR, handGuidingModule, robot);
        return handGuidingSPR;
    }

    private void parameterizeHandGuidingModule(Module handGuidingModule, HandGuidingMotion motion, Robot robot) {
        // Validates the joint limits against the robot's joint count before any of them are
        // written as parameters.
        motion.validateJointLimits(robot.getJointCount());
        parameterizeHandGuidingJointLimits(handGuidingModule, motion);
        handGuidingModule.addParameter("freezeAllQOnViolation",
                motion.isJointLimitViolationFreezesAll() ? 1 : 0);
        handGuidingModule.addParameter("percentOfDesiredStiffness",
                motion.isPermanentPullOnViolationAtStart() ? PERCENTAGE_OF_DESIRED_STIFFNESS : 0.0);

        handGuidingModule.addParameter("upperQSpeedLimit", motion.getJointVelocityLimit());
        // The Cartesian velocity limit is converted from millimeters to meters, so 250 becomes
        // 0.25; the joint velocity limit is passed unchanged.
        handGuidingModule.addParameter("cartSpeedLimit", mmToMeter(motion.getCartVelocityLimit()));
    }

    /**
     * Divides by 1000, so 1500.0 mm gives 1.5 m.
     */
    private static double mmToMeter(double distance) {
        return distance / 1000.0;
    }

    /**
     * Each bound array is sent only if the motion supplies it; without enable flags the values go
     * through unchanged.
     */
    private void parameterizeHandGuidingJointLimits(Module handGuidingModule, HandGuidingMotion motion) {
        // disabled limits are replaced by a dummy limit
        boolean[] axisLimitsEnabled = motion.getJointLimitsEnabled();

        if (motion.getJointLimitsMin() != null) {
            double[] axisLimitsMin = motion.getJointLimitsMin();
            if (axisLimitsEnabled != null) {
                for (int i = 0; i < axisLimitsMin.length; i++) {
                    // Each index is looked up in the enable flags and the array returned by the
                    // motion is overwritten in place; min {-1.0, -2.0} with flags {true, false}
                    // becomes {-1.0, -Double.MAX_VALUE}.
                    axisLimitsMin[i] = axisLimitsEnabled[i] ? axisLimitsMin[i] : -DUMMY_JOINT_LIMIT;
                }
            }
            handGuidingModule.addParameter("userQLimitMin", axisLimitsMin);
        }
        if (motion.getJointLimitsMax() != null) {
            double[] axisLimitsMax = motion.getJointLimitsMax();
            if (axisLimitsEnabled != null) {
                for (int i = 0; i < axisLimitsMax.length; i++) {
                    axisLimitsMax[i] = axisLimitsEnabled[i] ? axisLimitsMax[i] : DUMMY_JOINT_LIMIT;
                }
            }
            handGuidingModule.addParameter("userQLimitMax", axisLimitsMax);
        }
    }

    /**
     * Adds three stop conditions: an error stop when the module reports an exceeded axis speed
     * limit, a stop when the global VO enable state is at most 1, and a stop when the stop
     * evaluator's close-brakes output is true.
     */
    protected void addStopConditions(SPR handGuidingSPR, Module handGuidingModule, StopEvaluatorModule stopEval) {
        SunriseStopCondition speedLimitExceededStop = new SunriseStopCondition(handGuidingModule.getInstanceName()
                + ".axisSpeedLimitExceeded > 0");
        // Only this condition is marked as an error stop and carries a message; the other two end
        // the SPR without one.
        speedLimitExceededStop.markAsErrorStopCondition("Joint speed limit exceeded during handguiding.");
        handGuidingSPR.addStopCondition(speedLimitExceededStop);

        SunriseStopCondition v0EnableSignalStop = new SunriseStopCondition(
                handGuidingSPR.getGlobalDataServiceModule().getVoEnableState().getFullName() + " <= 1");
        handGuidingSPR.addStopCondition(v0EnableSignalStop);

        SunriseStopCondition closeBreaksStop = new SunriseStopCondition(stopEval.getCloseBrakesOut().getFullName()
                + " ==b true");
        handGuidingSPR.addStopCondition(closeBreaksStop);
    }

    /**
     * Order matters: the stop evaluator must be added and wired before addStopConditions reads its
     * close-brakes output.
     */
    protected void configureStopConditions(SPR handGuidingSPR, HandGuidingModule handGuidingModule, Robot robot) {
        // Gives the module the same VO enable signal that one of the stop conditions checks.
        handGuidingSPR.addAssignment(handGuidingModule.getVoEnableState(), handGuidingSPR.getGlobalDataServiceModule()
                .getVoEnableState());

        StopEvaluatorModule stopEval = new StopEvaluatorModule(robot.getJointCount(),
                false, 1, 0);
        handGuidingSPR.addModule(stopEval);
        // Feeds the stop evaluator with the module's axis command and finish-maintaining ports for
        // this robot's joint count.
        StopMotionMappingHelper.addStopEvaluatorAssignments(stopEval, handGuidingSPR, robot.getController(),
                handGuidingModule.getAxQCmdPort(), handGuidingModule.getFinishMaintainingPort(), robot.getJointCount());
        // Routes the controller's stop-motion request into the module's StopRequestIn port.
        StopMotionMappingHelper.assignStopMotionRequestTo(handGuidingModule.getStopRequestInPort(),
                robot.getController());

        addStopConditions(handGuidingSPR, handGuidingModule, stopEval);
    }

    @Override
    public Collection<Class<?>> getMappingTypes() {
        // Only HandGuidingMotion is registered, so map receives only objects of that type.
        return Collections.unmodifiableCollection(Arrays.<Class<?>> asList(HandGuidingMotion.class));
    }
}
