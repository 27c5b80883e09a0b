package com.quatelor.handguiding.sunrise;

import com.quatelor.capabilities.ICapabilityContainer;
import com.quatelor.geometry.Frame;
import com.quatelor.geometry.SpatialObject;
import com.quatelor.handguiding.motion.HandGuidingMotion;
import com.quatelor.handguiding.motion.HandguidingSprPrimitive;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.math.geometry.Vector3D;
import com.quatelor.resource.IResource;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SPRUtilities;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SunriseStopCondition;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableTransformationMatrix;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.CommandMapper;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingType;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.StopMotionMappingHelper;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.RobotObserver;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.SafetySignalObs;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.StopEvaluatorModule;
import com.quatelor.roboticsAPI.deviceModel.IJointDevice;
import com.quatelor.roboticsAPI.motionModel.ISunriseMotion;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Mapper between {@link HandGuidingMotion} and SPRs.
 *
 */
public class HandGuidingMapper extends CommandMapper {

    /** Number of joints of an iisy robot */
    private static final int IISY_JOINT_COUNT = 6;

    /**
     * Sent as upperQSpeedLimit for every joint count other than IISY_JOINT_COUNT, e.g. a 7-joint
     * robot gets 1.0.
     */
    protected static final double DEFAULT_UPPERQSPEEDLIMIT = 1.0;

    /**
     * Selected only when the joint count equals IISY_JOINT_COUNT (6).
     */
    private static final double DEFAULT_UPPERQSPEEDLIMIT_IISY = 1.5;

    /**
     * Written for joints whose limit flag is false. It is negated for the minimum, so such a joint
     * gets the range -Double.MAX_VALUE to Double.MAX_VALUE.
     */
    private static final double DUMMY_JOINT_LIMIT = Double.MAX_VALUE;

    // use 10% of desired stiffness
    private static final double PERCENTAGE_OF_DESIRED_STIFFNESS = 0.1;


    @Override
    protected void map( final SunriseMappingToken info ) {
        final IResource robot = info.getCurrentDevice();
        // Read before mapControlMode, which replaces the token's object to map with the control
        // mode.
        final ISunriseMotion mbMotion = (ISunriseMotion) info.getObjectToMap();

        // prepares the SPR instance
        final SPR handGuidingSPR = new SPR( "HandGuidingSPR", 1, robot.getName() );

        // Must happen before mapControlMode, because the control mode mapper writes the pipe name
        // into the token's current SPR.
        info.setCurrentSPR( handGuidingSPR );

        // maps the control mode from the mode attached to the motion
        mapControlMode( info, robot, mbMotion );

        // add the robot observer module - a unique module for ALL currently used SPRs!
        final RobotObserver observer =
                info.getUniqueRobotObserverInstance( robot, handGuidingSPR );

        // add the handguiding module to the SPR - a separate instance for this SPR
        final HandGuidingModule handGuidingModule =
                new HandGuidingModule( robot.getCapability( IJointDevice.class )
                        .getJointCount() );
        // The module name depends on the joint count, so it matches the robot being mapped.
        handGuidingSPR.addModule( handGuidingModule );

        // add the safety module so that the limit can be applied
        final SafetySignalObs safetySignalObs =
                new SafetySignalObs( robot.getName(), handGuidingSPR );
        handGuidingSPR.addModule( safetySignalObs );
        // The module's cartSpeedLimit input takes the hand-guiding Cartesian velocity limit from
        // the safety observer.
        handGuidingSPR.addAssignment( handGuidingModule.getCartSpeedLimit(),
                safetySignalObs.getHandGuidingCartesianVelocityLimitOutPort() );

        // prepare robot geometry
        final SpatialObject robotGeometry = info.getCurrentDeviceGeometry();

        // complete the SPR
        configureHandGuidingSPR( handGuidingSPR, robot.getCapability( IJointDevice.class ),
                robotGeometry, observer, mbMotion, info, handGuidingModule );

        // Runs after the SPR is fully wired, so subclasses can rely on all modules and assignments
        // being present.
        configureRuntimeData( info, mbMotion, handGuidingSPR );

        // add primitive to container
        info.addPrimitive(
                new HandguidingSprPrimitive( info.getContainer(),
                        handGuidingSPR, false ) );

        // restore the handguiding SPR as current SPR
        info.setCurrentSPR( handGuidingSPR );
    }

    /**
     * Hook method which can be overridden to configure runtime data within a SPR.
     *
     * @param info
     *            mapping token
     * @param handGuidingMotion
     *            the current handguiding motion
     * @param handGuidingSPR
     *            the handguiding sample primitive container
     */
    protected void configureRuntimeData( final SunriseMappingToken info,
            final ISunriseMotion handGuidingMotion, final SPR handGuidingSPR ) {
        // Can be implemented by subclasses
    }

    /**
     * Maps the control mode for the handguiding SPR based on the concrete
     * {@link HandGuidingMotion}.
     *
     * @param info
     *            the mapping token
     *
     * @param robot
     *            the mapped device
     */
    protected void mapControlMode( final SunriseMappingToken info, final ICapabilityContainer robot,
            final ISunriseMotion motion ) {

        // The mode is read from the motion's parameters. It is null when no ControlModeParameter
        // exists.
        final IMotionControlMode mode = motion.getMode();

        if( mode != null ) {
            checkControlModeValid( mode, robot, motion );
        } else {
            // A motion without a mode cannot be mapped; this aborts before any tag is set.
            throw new IllegalStateException(
                    "No control mode was set for the handguiding motion" );
        }

        // set tag so stop mapper does not map its default stop conditions
        info.setTag( "NO_DEFAULT_STOP_STRATEGY", "" );

        // handguiding behavior does not require a sub-mapper, provide the needed compound key
        info.setTag( HandGuidingControlModeMapper.getDeviceMappingTypeKey(), DeviceMappingType.Joint );

        // set the mode as object to map
        info.setObjectToMap( mode );

        // need to create the mapping table for the control mode
        getMapperTable().startMapping( info );
    }

    /**
     * Fills the handguiding SPR.
     *
     * @param handGuidingSPR
     *            the SPR to fill
     *
     * @param serKin
     *            the joint device
     * @param robotGeometry
     *            the geometric description of the robot
     * @param observer
     *            the {@link RobotObserver} compound
     * @param motion
     *            the mapped {@link HandGuidingMotion}
     * @param info
     *            the mapping token
     * @param handGuidingModule
     *            the handguiding module of the SPR
     *
     * @return the filled SPR
     */
    protected SPR configureHandGuidingSPR( final SPR handGuidingSPR, final IJointDevice serKin,
            final SpatialObject robotGeometry, final RobotObserver observer,
            final ISunriseMotion motion, final SunriseMappingToken info,
            final HandGuidingModule handGuidingModule ) {

        // The tool offset is taken relative to the token's default motion frame.
        final Frame motionFrame = info.getDefaultMotionFrame();
        final ApplicationStateModule applicationStateModule = info.getApplicationStateModule();
        final HandGuidingMotion handguidingMotion = (HandGuidingMotion) motion;
        final int jointCount = serKin.getJointCount();

        // Joint limits are validated here against the real joint count. A length mismatch
        // therefore surfaces only at mapping time, as IllegalArgumentException, before any
        // parameter is added.
        parameterizeHandGuidingModule( handGuidingModule, handguidingMotion, jointCount );

        // The offset comes in millimetres. Only the translation is converted: (0, 0, 120) mm
        // becomes (0, 0, 0.12) m, and the rotation is kept as is.
        final Transformation flange2Tcp =
                SPRUtilities.getToolOffset( robotGeometry, motionFrame );
        final Vector3D flange2TcpTransInMeter =
                Vector3D.of( mmToMeter( flange2Tcp.getX() ), mmToMeter( flange2Tcp.getY() ),
                        mmToMeter( flange2Tcp.getZ() ) );
        final Transformation flange2TcpInMeter =
                Transformation.of( flange2TcpTransInMeter, flange2Tcp.getRotationMatrix() );

        // transmit transformation from flange to endeffector/TCP to the module
        handGuidingModule
        .addParameter( "flangeToTCP", new SerializableTransformationMatrix( flange2TcpInMeter ) );

        // Connects the module to the shared robot observer created in map.
        handGuidingSPR.addAssignment( handGuidingModule, observer );

        // Assignment of output ports
        // stiffness and damping
        handGuidingSPR.addAssignment( handGuidingSPR.getActiveDevice(), "K_j", handGuidingModule,
                handGuidingModule.getStiffnessOutPort().getName() );
        handGuidingSPR.addAssignment( handGuidingSPR.getActiveDevice(), "D_j", handGuidingModule,
                handGuidingModule.getDampingOutPort().getName() );
        // command
        handGuidingSPR.addAssignment( handGuidingSPR.getActiveDevice(), "axisQCmd", handGuidingModule,
                handGuidingModule.getAxQCmdPort().getName() );
        // adapted qspeed limit
        handGuidingSPR.addAssignment( handGuidingSPR.getActiveDevice(), "adaptedQSpeedLimit",
                handGuidingModule, handGuidingModule.getAdaptedQSpeedLimitOutPort().getName() );

        // Evaluation of stop conditions
        configureStopConditions( handGuidingSPR, handGuidingModule, jointCount,
                applicationStateModule );

        return handGuidingSPR;
    }

    /**
     * Validation comes first, so an invalid motion adds no parameters to the module.
     */
    private void parameterizeHandGuidingModule( final Module handGuidingModule,
            final HandGuidingMotion motion, final int jointCount ) {

        // Validation of joint limit parameters
        motion.validateJointLimits( jointCount );

        // Set joint limit parameters
        parameterizeHandGuidingJointLimits( handGuidingModule, motion );

        // Set the violation behavior
        handGuidingModule.addParameter( "freezeAllQOnViolation",
                motion.isJointLimitViolationFreezesAll() ? 1 : 0 );

        // Set the handguiding stiffness when breaching limits
        handGuidingModule.addParameter( "percentOfDesiredStiffness",
                motion.isPermanentPullOnViolationAtStart() ? PERCENTAGE_OF_DESIRED_STIFFNESS
                        : 0.0 );

        // adapt qspeed limit to IISY
        final double upperQSpeedLimit = (jointCount == IISY_JOINT_COUNT) ? //
                DEFAULT_UPPERQSPEEDLIMIT_IISY//
                : DEFAULT_UPPERQSPEEDLIMIT;
                // Example: jointCount 6 gives 1.5, and any other count gives 1.0.
                handGuidingModule.addParameter( "upperQSpeedLimit", upperQSpeedLimit );
    }


    private static double mmToMeter( final double distance ) {
        // The division is done in double because distance is a double: 25 mm gives 0.025 m.
        return distance / 1000;
    }

    private void parameterizeHandGuidingJointLimits( final Module handGuidingModule,
            final HandGuidingMotion motion ) {

        // When the flags are null, every joint keeps the user value unchanged.
        boolean[] axisLimitsEnabled = motion.getJointLimitsEnabled();

        // Min and max are sent independently. A bound that is not defined is not sent at all.
        if( motion.getJointLimitsMin() != null ) {
            final double[] axisLimitsMin =
                    setDefaultMinLimitsforUndefinedJoints( motion, axisLimitsEnabled );
            handGuidingModule.addParameter( "userQLimitMin", axisLimitsMin );
        }
        if( motion.getJointLimitsMax() != null ) {
            final double[] axisLimitsMax =
                    setDefaultMaxLimitsforUndefinedJoints( motion, axisLimitsEnabled );
            handGuidingModule.addParameter( "userQLimitMax", axisLimitsMax );
        }
    }

    private double[] setDefaultMaxLimitsforUndefinedJoints( final HandGuidingMotion motion,
            boolean[] axisLimitsEnabled ) {
        // This is a copy, so overwriting entries leaves the motion unchanged. Indexing the flags
        // is in range because validateJointLimits has already matched the lengths. Example: max
        // {1.0, 2.0} with flags {true, false} gives {1.0, Double.MAX_VALUE}.
        double[] axisLimitsMax = motion.getJointLimitsMax();
        if( axisLimitsEnabled != null ) {
            for( int i = 0; i < axisLimitsMax.length; i++ ) {
                axisLimitsMax[i] = axisLimitsEnabled[i] ? //
                        axisLimitsMax[i] : DUMMY_JOINT_LIMIT;
            }
            return axisLimitsMax;
        }
        return axisLimitsMax;
    }

    private double[] setDefaultMinLimitsforUndefinedJoints( final HandGuidingMotion motion,
            boolean[] axisLimitsEnabled ) {
        // Same as the max case, but with the negated bound. Min {-1.0, -2.0} with flags {false,
        // true} gives {-Double.MAX_VALUE, -2.0}.
        double[] axisLimitsMin = motion.getJointLimitsMin();
        if( axisLimitsEnabled != null ) {
            for( int i = 0; i < axisLimitsMin.length; i++ ) {
                axisLimitsMin[i] = axisLimitsEnabled[i] ? //
                        axisLimitsMin[i] : -DUMMY_JOINT_LIMIT;
            }
            return axisLimitsMin;
        }
        return axisLimitsMin;
    }

    /**
     * Hook method that can be used by subclasses to add additional stop conditions.
     */
    protected void addStopConditions( final SPR handGuidingSPR, final Module handGuidingModule,
            final StopEvaluatorModule stopEval ) {
        // Trigger a stop when a joint speed limit is exceeded
        final SunriseStopCondition speedLimitExceededStop =
                new SunriseStopCondition(
                        handGuidingModule.getInstanceName() + ".axisSpeedLimitExceeded > 0" );
        // Only this condition is marked as an error stop. The VO and brake conditions below are
        // added without that mark.
        speedLimitExceededStop.markAsErrorStopCondition(
                "Joint speed limit exceeded during handguiding." );
        handGuidingSPR.addStopCondition( speedLimitExceededStop );

        // Stops when the global VO enable state is 1 or lower.
        final SunriseStopCondition v0EnableSignalStop =
                new SunriseStopCondition(
                        handGuidingSPR.getGlobalDataServiceModule().getVoEnableState()
                                .getFullName() + " <= 1" );
        handGuidingSPR.addStopCondition( v0EnableSignalStop );

        // Stops once the stop evaluator's close-brakes output becomes true.
        final SunriseStopCondition closeBreaksStop = new SunriseStopCondition(
                stopEval.getCloseBrakesOut().getFullName() + " ==b true" );
        handGuidingSPR.addStopCondition( closeBreaksStop );
    }

    /**
     * Configures the stop conditions of the SPR.
     *
     * @param handGuidingSPR
     *            the SPR which the conditions are added to
     * @param handGuidingModule
     *            the control module in the SPR
     * @param jointCount
     *            joint count for the robot
     * @param applicationStateModule
     *            the application state module for the current SPR
     */
    protected void configureStopConditions( final SPR handGuidingSPR,
            final HandGuidingModule handGuidingModule, final int jointCount,
            final ApplicationStateModule applicationStateModule ) {

        // The module reads the same global VO enable state that the stop condition in
        // addStopConditions tests.
        handGuidingSPR.addAssignment( handGuidingModule.getVoEnableState(),
                handGuidingSPR.getGlobalDataServiceModule().getVoEnableState() );

        // Add stop evaluators
        final StopEvaluatorModule stopEval =
                new StopEvaluatorModule( jointCount, false, 1, 0 );
        handGuidingSPR.addModule( stopEval );
        // The stop evaluator watches the module's axis command and finish-maintaining outputs.
        StopMotionMappingHelper.addStopEvaluatorAssignments( stopEval, handGuidingSPR,
                handGuidingModule.getAxQCmdPort(),
                handGuidingModule.getFinishMaintainingPort(), jointCount,
                applicationStateModule );


        StopMotionMappingHelper.assignStopMotionRequestTo(
                handGuidingModule.getStopRequestInPort(), applicationStateModule );

        // Called last, because the conditions need stopEval. An override that does not call super
        // drops the speed, VO and brake stop conditions.
        addStopConditions( handGuidingSPR, handGuidingModule, stopEval );
    }

    @Override
    public Collection<Class<?>> getMappingTypes() {
        // Only HandGuidingMotion is listed as a type for this mapper.
        return Collections
                .unmodifiableCollection( Arrays.<Class<?>> asList( HandGuidingMotion.class ) );
    }

}
