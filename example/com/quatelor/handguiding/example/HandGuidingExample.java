package com.quatelor.handguiding.example;

import com.quatelor.geometry.Frame;
import com.quatelor.handguiding.motion.HRCMotions;
import com.quatelor.handguiding.motion.HandGuidingMotion;
import com.quatelor.handguiding.sunrise.HandGuidingControlModeMapper;
import com.quatelor.handguiding.sunrise.HandGuidingMapper;
import com.quatelor.math.geometry.RotationMatrix;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.math.geometry.Vector3D;
import com.quatelor.roboticsAPI.controllerModel.sunrise.StandInRobot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SunriseStopCondition;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableTransformationMatrix;
import com.quatelor.roboticsAPI.controllerModel.sunrise.execution.MotionSprPrimitive;
import com.quatelor.roboticsAPI.controllerModel.sunrise.execution.SunriseExecutionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.MapperTable;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Does the controller's part: maps a hand-guiding motion onto the stand-in robot and prints the
 * resulting SPR.
 */
public final class HandGuidingExample {

    private HandGuidingExample() {
    }

    /**
     * Runs the example.
     *
     * @param args
     *            --joints N, --sensing torque|force|none, --min a,b,.., --max a,b,..,
     *            --enabled true,false,.., --freeze-all, --pull, --tcp x,y,z (mm)
     */
    public static void main( final String[] args ) {
        // Keys keep their leading dashes; a repeated option keeps its last value, since put
        // replaces the earlier one.
        final Map<String, String> options = new HashMap<String, String>();
        for( int i = 0; i < args.length; i++ ) {
            // A flag has no value; so has an option whose empty value Maven dropped.
            final boolean hasValue = i + 1 < args.length && !args[i + 1].startsWith( "--" );
            options.put( args[i], hasValue ? args[++i] : "" );
        }
        try {
            // Defaults give seven joints with torque sensing. Upper-casing with Locale.ROOT lets
            // force or Force pick FORCE whatever the platform locale is. An unknown sensing name
            // or a non-integer joint count throws an IllegalArgumentException, which the catch
            // below handles.
            final StandInRobot robot = new StandInRobot( "robot",
                    Integer.parseInt( options.getOrDefault( "--joints", "7" ) ), StandInRobot.Sensing
                            .valueOf( options.getOrDefault( "--sensing", "torque" ).toUpperCase( Locale.ROOT ) ) );
            // These two flags are true just by being present; a value written after them is stored
            // but ignored.
            final HandGuidingMotion motion = HRCMotions.handGuiding()
                    .setJointLimitViolationFreezesAll( options.containsKey( "--freeze-all" ) )
                    .setPermanentPullOnViolationAtStart( options.containsKey( "--pull" ) );
            // An option given without a value reaches the setter as an empty array, which the
            // setter refuses with an IllegalArgumentException.
            if( options.containsKey( "--min" ) ) {
                motion.setJointLimitsMin( numbers( options.get( "--min" ) ) );
            }
            if( options.containsKey( "--max" ) ) {
                motion.setJointLimitsMax( numbers( options.get( "--max" ) ) );
            }
            if( options.containsKey( "--enabled" ) ) {
                final String[] flags = split( options.get( "--enabled" ) );
                final boolean[] enabled = new boolean[flags.length];
                for( int i = 0; i < flags.length; i++ ) {
                    // parseBoolean gives true only for true in any case, so true,yes becomes
                    // {true, false}.
                    enabled[i] = Boolean.parseBoolean( flags[i] );
                }
                motion.setJointLimitsEnabled( enabled );
            }
            // The three numbers are x, y and z in millimetres. Extra numbers are ignored. Fewer
            // than three make tcp[2] or an earlier index throw, which ends the run like any other
            // error.
            final double[] tcp = numbers( options.getOrDefault( "--tcp", "0,0,0" ) );
            final Frame tcpFrame = new Frame( robot.getGeometry().getFlange(),
                    Transformation.of( Vector3D.of( tcp[0], tcp[1], tcp[2] ), RotationMatrix.IDENTITY ) );

            final MapperTable table = new MapperTable();
            table.register( new HandGuidingMapper() );
            table.register( new HandGuidingControlModeMapper() );
            final SunriseExecutionContainer container = new SunriseExecutionContainer();
            final SunriseMappingToken token = new SunriseMappingToken( robot, robot.getGeometry(),
                    tcpFrame, container, motion );
            // startMapping fills the token's current SPR and the container's primitives, so print
            // must come after it.
            table.startMapping( token );
            print( token, container );
        } catch( final RuntimeException e ) {
            // Validation failures during mapping land here as their message as well, for example a
            // limit array whose length differs from the joint count, or sensing none.
            System.out.println( "error: " + e.getMessage() );
            System.exit( 1 );
        }
    }

    private static void print( final SunriseMappingToken token,
            final SunriseExecutionContainer container ) {
        final SPR spr = token.getCurrentSPR();
        System.out.println( "SPR " + spr.getName() + " on device " + spr.getActiveDevice().getInstanceName()
                + ", pipe " + spr.getActiveDevice().getPipeName() );
        for( final Module module : spr.getModules() ) {
            System.out.println( "module " + module.getInstanceName() );
            for( final Map.Entry<String, Object> parameter : module.getParameters().entrySet() ) {
                System.out.println( "  " + parameter.getKey() + " = " + text( parameter.getValue() ) );
            }
        }
        for( final String assignment : spr.getAssignments() ) {
            System.out.println( "assignment " + assignment );
        }
        for( final SunriseStopCondition condition : spr.getStopConditions() ) {
            // A condition without an error message is shown as a plain stop.
            System.out.println( "stop condition " + condition.getExpression()
                    + (condition.getErrorMessage() == null ? ""
                            : " (error stop: " + condition.getErrorMessage() + ")") );
        }
        for( final MotionSprPrimitive primitive : container.getPrimitives() ) {
            System.out.println( "primitive " + primitive.getClass().getSimpleName()
                    + ", resumes after pause: " + primitive.canResumeAfterPause()
                    + ", finishable while maintaining: " + primitive.isFinishableInMaintaining() );
        }
        System.out.println( "tags " + token.getTags() );
    }

    private static String text( final Object value ) {
        // Arrays and the transformation matrix are spelled out element by element, because their
        // own toString does not show the values; anything else, null included, goes through
        // String.valueOf.
        if( value instanceof double[] ) {
            return Arrays.toString( (double[]) value );
        }
        if( value instanceof SerializableTransformationMatrix ) {
            return Arrays.deepToString( ((SerializableTransformationMatrix) value).getMatrix() );
        }
        return String.valueOf( value );
    }

    private static String[] split( final String list ) {
        // String.split would turn an empty string into one empty element, which parseDouble
        // refuses, so the empty case gives no elements instead. An empty middle part, as in 1,,2,
        // still fails to parse.
        return list.isEmpty() ? new String[0] : list.split( "," );
    }

    /**
     * For example, -1,0.5 gives {-1.0, 0.5}; a part that is not a number throws a
     * NumberFormatException.
     */
    private static double[] numbers( final String list ) {
        final String[] parts = split( list );
        final double[] values = new double[parts.length];
        for( int i = 0; i < parts.length; i++ ) {
            values[i] = Double.parseDouble( parts[i] );
        }
        return values;
    }
}
