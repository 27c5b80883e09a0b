package com.quatelor.handguiding.sunrise;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatelor.geometry.Frame;
import com.quatelor.handguiding.motion.HRCMotions;
import com.quatelor.handguiding.motion.HandGuidingMotion;
import com.quatelor.handguiding.motion.HandguidingSprPrimitive;
import com.quatelor.math.geometry.RotationMatrix;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.math.geometry.Vector3D;
import com.quatelor.roboticsAPI.controllerModel.sunrise.StandInRobot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.StandInRobot.Sensing;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SunriseStopCondition;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableTransformationMatrix;
import com.quatelor.roboticsAPI.controllerModel.sunrise.execution.MotionSprPrimitive;
import com.quatelor.roboticsAPI.controllerModel.sunrise.execution.SunriseExecutionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingType;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.MapperTable;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.StopEvaluatorModule;
import com.quatelor.roboticsAPI.motionModel.ISunriseMotion;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HandGuidingMapperTest {

    /**
     * The TCP placed at the flange itself.
     */
    private static final Transformation NO_OFFSET =
            Transformation.of( Vector3D.of( 0, 0, 0 ), RotationMatrix.IDENTITY );

    /**
     * Rows of a rotation by a quarter turn about z.
     */
    private static final double[][] QUARTER_TURN = { { 0, -1, 0 }, { 1, 0, 0 }, { 0, 0, 1 } };

    private SunriseMappingToken _token;

    private SunriseExecutionContainer _container;

    /**
     * The frame is a direct child of the flange, so the tool offset the mapper sees is tcp itself.
     */
    private SPR map( final HandGuidingMapper mapper, final StandInRobot robot,
            final HandGuidingMotion motion, final Transformation tcp ) {
        final MapperTable table = new MapperTable();
        table.register( mapper );
        table.register( new HandGuidingControlModeMapper() );
        _container = new SunriseExecutionContainer();
        // The container and token are stored before startMapping, so a test can inspect them even
        // after mapping throws.
        _token = new SunriseMappingToken( robot, robot.getGeometry(),
                new Frame( robot.getGeometry().getFlange(), tcp ), _container, motion );
        table.startMapping( _token );
        return _token.getCurrentSPR();
    }

    /**
     * The usual setup: a torque-sensing robot with the TCP at the flange.
     */
    private SPR map( final int joints, final HandGuidingMotion motion ) {
        return map( new HandGuidingMapper(), new StandInRobot( "robot", joints, Sensing.TORQUE ),
                motion, NO_OFFSET );
    }

    private static Map<String, Object> parameters( final SPR spr ) {
        return spr.getModules().get( 1 ).getParameters();
    }

    @Test
    void mapsTheMotionToTheHandGuidingSpr() {
        final SPR spr = map( 7, HRCMotions.handGuiding() );
        assertEquals( "HandGuidingSPR", spr.getName() );
        assertEquals( "handGuiding", spr.getModules().get( 1 ).getInstanceName() );
        // Comparing key lists checks their insertion order as well. With no limits set, no
        // userQLimit keys appear.
        assertEquals( Arrays.asList( "freezeAllQOnViolation", "percentOfDesiredStiffness",
                "upperQSpeedLimit", "flangeToTCP" ), Arrays.asList( parameters( spr ).keySet().toArray() ) );
        // assertEquals compares boxed objects here, so the flag must be the Integer 0, while the
        // other two values are Doubles.
        assertEquals( 0, parameters( spr ).get( "freezeAllQOnViolation" ) );
        assertEquals( 0.0, parameters( spr ).get( "percentOfDesiredStiffness" ) );
        assertEquals( 1.0, parameters( spr ).get( "upperQSpeedLimit" ) );
        // containsAll checks only that these assignments are present, not their order or the
        // absence of others.
        assertTrue( spr.getAssignments().containsAll( Arrays.asList(
                "robot.K_j = handGuiding.K_j", "robot.D_j = handGuiding.D_j",
                "robot.axisQCmd = handGuiding.axisQCmd",
                "robot.adaptedQSpeedLimit = handGuiding.adaptedQSpeedLimit",
                "handGuiding.cartSpeedLimit = safetySignalObs_robot.handGuidingCartVelLimit",
                "handGuiding.VO_ENABLE_STATE = globalDataService.VO_ENABLE_STATE",
                "stopEvaluator.axisQCmd = handGuiding.axisQCmd",
                "stopEvaluator.finishMaintaining = handGuiding.SPRfinishMaintaining",
                "handGuiding.StopRequestIn = applicationState.stopMotionRequest" ) ) );
        final List<SunriseStopCondition> stops = spr.getStopConditions();
        // Exactly three stops in this order. Only the speed-limit stop carries an error message;
        // the enable-state and brake stops are plain stops.
        assertEquals( 3, stops.size() );
        assertEquals( "handGuiding.axisSpeedLimitExceeded > 0", stops.get( 0 ).getExpression() );
        assertEquals( "Joint speed limit exceeded during handguiding.", stops.get( 0 ).getErrorMessage() );
        assertEquals( "globalDataService.VO_ENABLE_STATE <= 1", stops.get( 1 ).getExpression() );
        assertNull( stops.get( 1 ).getErrorMessage() );
        assertEquals( "stopEvaluator.closeBrakes ==b true", stops.get( 2 ).getExpression() );
        assertNull( stops.get( 2 ).getErrorMessage() );
        // The tag that disables the default stop strategy carries an empty string as its value.
        assertEquals( "", _token.getTags().get( "NO_DEFAULT_STOP_STRATEGY" ) );
        assertEquals( DeviceMappingType.Joint, _token.getTags().get( "DeviceMappingTypeKey" ) );
    }

    @Test
    void controlModeSetsTheJointImpedancePipeWithoutAxisValidator() {
        final SPR spr = map( 7, HRCMotions.handGuiding() );
        assertEquals( "JntImp", spr.getActiveDevice().getPipeName() );
        for( final Module module : spr.getModules() ) {
            // No axis validator module may appear anywhere in the SPR.
            assertFalse( module.getInstanceName().equals( "axisValidator" ) );
        }
    }

    @Test
    void primitiveMayFinishWhileMaintainingAndDoesNotResume() {
        map( 7, HRCMotions.handGuiding() );
        // The mapper puts a HandguidingSprPrimitive first in the container. It cannot resume after
        // a pause but may finish while maintaining.
        final MotionSprPrimitive primitive = _container.getPrimitives().get( 0 );
        assertTrue( primitive instanceof HandguidingSprPrimitive );
        assertFalse( primitive.canResumeAfterPause() );
        assertTrue( primitive.isFinishableInMaintaining() );
    }

    @Test
    void subclassAdditionsLandInTheSpr() {
        final HandGuidingMapper mapper = new HandGuidingMapper() {
            @Override
            protected void configureRuntimeData( final SunriseMappingToken info,
                    final ISunriseMotion handGuidingMotion, final SPR handGuidingSPR ) {
                // The runtime-data hook's module ends up last in the SPR, so the hook runs after
                // the other modules were added.
                handGuidingSPR.addModule( new Module( "runtimeData" ) );
            }

            @Override
            protected void addStopConditions( final SPR handGuidingSPR,
                    final Module handGuidingModule, final StopEvaluatorModule stopEval ) {
                // Calling super first keeps the three default stops at indices 0 to 2, so extra
                // becomes the fourth.
                super.addStopConditions( handGuidingSPR, handGuidingModule, stopEval );
                handGuidingSPR.addStopCondition( new SunriseStopCondition( "extra" ) );
            }
        };
        final SPR spr = map( mapper, new StandInRobot( "robot", 7, Sensing.TORQUE ),
                HRCMotions.handGuiding(), NO_OFFSET );
        assertEquals( "runtimeData", spr.getModules().get( spr.getModules().size() - 1 ).getInstanceName() );
        assertEquals( 4, spr.getStopConditions().size() );
        assertEquals( "extra", spr.getStopConditions().get( 3 ).getExpression() );
    }

    @Test
    void sixJointsUseTheirOwnModuleAndSpeedLimit() {
        final SPR spr = map( 6, HRCMotions.handGuiding() );
        assertEquals( "handGuiding6", spr.getModules().get( 1 ).getInstanceName() );
        // Six joints get 1.5 where seven joints get 1.0, as the first test shows.
        assertEquals( 1.5, parameters( spr ).get( "upperQSpeedLimit" ) );
    }

    @Test
    void disabledJointsGetTheWidestLimitsWhileTheMotionKeepsItsOwn() {
        final HandGuidingMotion motion = HRCMotions.handGuiding().setJointLimitsMin( -1, -2 )
                .setJointLimitsMax( 1, 2 ).setJointLimitsEnabled( false, true );
        final SPR spr = map( 2, motion );
        // Disabled joint 1 is widened to plus and minus Double.MAX_VALUE, while enabled joint 2
        // keeps -2 and 2.
        assertArrayEquals( new double[] { -Double.MAX_VALUE, -2 },
                (double[]) parameters( spr ).get( "userQLimitMin" ) );
        assertArrayEquals( new double[] { Double.MAX_VALUE, 2 },
                (double[]) parameters( spr ).get( "userQLimitMax" ) );
        // The motion's own limits are unchanged, so the widening happens only in the values sent.
        assertArrayEquals( new double[] { -1, -2 }, motion.getJointLimitsMin() );
        assertArrayEquals( new double[] { 1, 2 }, motion.getJointLimitsMax() );
    }

    @Test
    void anUnsetBoundSendsNoParameter() {
        final SPR spr = map( 2, HRCMotions.handGuiding().setJointLimitsMin( -1, -2 ) );
        // With no enabled array given, the limits go out unchanged, as if every joint were
        // enabled.
        assertArrayEquals( new double[] { -1, -2 }, (double[]) parameters( spr ).get( "userQLimitMin" ) );
        assertFalse( parameters( spr ).containsKey( "userQLimitMax" ) );
    }

    @Test
    void freezeAllAndPullFlagsAreSent() {
        final SPR spr = map( 7, HRCMotions.handGuiding().setJointLimitViolationFreezesAll( true )
                .setPermanentPullOnViolationAtStart( true ) );
        // Freeze-all goes out as the Integer 1. The pull flag raises percentOfDesiredStiffness
        // from 0.0 to 0.1.
        assertEquals( 1, parameters( spr ).get( "freezeAllQOnViolation" ) );
        assertEquals( 0.1, parameters( spr ).get( "percentOfDesiredStiffness" ) );
    }

    @Test
    void flangeToTcpIsInMetresWithTheRotationKept() {
        final SPR spr = map( new HandGuidingMapper(), new StandInRobot( "robot", 7, Sensing.TORQUE ),
                HRCMotions.handGuiding(),
                Transformation.of( Vector3D.of( 10, 20, 120 ), new RotationMatrix( QUARTER_TURN ) ) );
        final double[][] matrix =
                ((SerializableTransformationMatrix) parameters( spr ).get( "flangeToTCP" )).getMatrix();
        // Each row holds the rotation followed by the translation in metres: 10, 20 and 120 mm
        // become 0.01, 0.02 and 0.12, and the rotation is copied as given.
        assertArrayEquals( new double[] { 0, -1, 0, 0.01 }, matrix[0], 1e-12 );
        assertArrayEquals( new double[] { 1, 0, 0, 0.02 }, matrix[1], 1e-12 );
        assertArrayEquals( new double[] { 0, 0, 1, 0.12 }, matrix[2], 1e-12 );
    }

    @Test
    void invalidLimitsAreRefusedBeforeAnyParameterIsAdded() {
        // Two minimums against seven joints fail validation during mapping.
        assertThrows( IllegalArgumentException.class,
                () -> map( 7, HRCMotions.handGuiding().setJointLimitsMin( -1, -2 ) ) );
        // The hand-guiding module exists but is empty, so validation happens before any parameter
        // is added.
        assertTrue( parameters( _token.getCurrentSPR() ).isEmpty() );
    }

    @Test
    void aRobotWithoutTorqueOrForceSensingIsRefused() {
        final IllegalArgumentException refusal = assertThrows( IllegalArgumentException.class,
                () -> map( new HandGuidingMapper(), new StandInRobot( "robot", 7, Sensing.NONE ),
                        HRCMotions.handGuiding(),
                        NO_OFFSET ) );
        assertEquals( "The device does not support HandGuidingControlMode", refusal.getMessage() );
    }
}
