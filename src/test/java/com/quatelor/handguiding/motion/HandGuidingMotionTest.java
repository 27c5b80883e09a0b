/*
 * Checks HandGuidingMotion as built by HRCMotions.handGuiding(). The fluent setters store copies
 * of their arrays and refuse null or empty ones. validateJointLimits(n) checks the stored arrays
 * against a joint count. The setters do not check lengths or order, so a motion holds arrays of
 * any length until it is validated.
 */
package com.quatelor.handguiding.motion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatelor.handguiding.motion.controlmode.HandGuidingControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.JointImpedanceControlMode;

import org.junit.jupiter.api.Test;

class HandGuidingMotionTest {

    @Test
    void handGuidingGivesNewMotionWithItsOwnMode() {
        final HandGuidingMotion first = HRCMotions.handGuiding();
        final HandGuidingMotion second = HRCMotions.handGuiding();
        // Each call builds both a new motion and a new mode, so configuring one motion never
        // touches another.
        assertNotSame( first, second );
        assertTrue( first.getMode() instanceof HandGuidingControlMode );
        assertNotSame( first.getMode(), second.getMode() );
        // Applicability goes by mode type: a hand-guiding mode fits and a joint impedance mode
        // does not.
        assertTrue( first.isApplicableFor( new HandGuidingControlMode() ) );
        assertFalse( first.isApplicableFor( new JointImpedanceControlMode( 0 ) ) );
    }

    @Test
    void limitsAndViolationBehaviourAreSetAndValidated() {
        // Each setter returns the motion itself, which is what lets these calls chain.
        final HandGuidingMotion motion = HRCMotions.handGuiding().setJointLimitsMin( -1, -2 )
                .setJointLimitsMax( 1, 2 ).setJointLimitsEnabled( true, false )
                .setJointLimitViolationFreezesAll( true ).setPermanentPullOnViolationAtStart( true );
        motion.validateJointLimits( 2 );
        assertArrayEquals( new double[] { -1, -2 }, motion.getJointLimitsMin() );
        assertArrayEquals( new double[] { 1, 2 }, motion.getJointLimitsMax() );
        assertArrayEquals( new boolean[] { true, false }, motion.getJointLimitsEnabled() );
        assertTrue( motion.isJointLimitViolationFreezesAll() );
        assertTrue( motion.isPermanentPullOnViolationAtStart() );
    }

    @Test
    void settersRejectNullAndEmptyInput() {
        final HandGuidingMotion motion = HRCMotions.handGuiding();
        // The cast makes null the whole varargs array; the call with no arguments passes an empty
        // array, and both are refused.
        assertThrows( IllegalArgumentException.class, () -> motion.setJointLimitsMin( (double[]) null ) );
        assertThrows( IllegalArgumentException.class, () -> motion.setJointLimitsMin() );
        assertThrows( IllegalArgumentException.class, () -> motion.setJointLimitsMax( (double[]) null ) );
        assertThrows( IllegalArgumentException.class, () -> motion.setJointLimitsMax() );
        assertThrows( IllegalArgumentException.class,
                () -> motion.setJointLimitsEnabled( (boolean[]) null ) );
        assertThrows( IllegalArgumentException.class, () -> motion.setJointLimitsEnabled() );
    }

    @Test
    void arraysAreCopiedInAndOut() {
        final double[] min = { -1 };
        final boolean[] enabled = { true };
        final HandGuidingMotion motion =
                HRCMotions.handGuiding().setJointLimitsMin( min ).setJointLimitsEnabled( enabled );
        // The stored values stay as set after the caller's array or a getter's result is changed,
        // so setters and getters both work on copies.
        min[0] = 5;
        enabled[0] = false;
        motion.getJointLimitsMin()[0] = 6;
        motion.getJointLimitsEnabled()[0] = false;
        assertArrayEquals( new double[] { -1 }, motion.getJointLimitsMin() );
        assertArrayEquals( new boolean[] { true }, motion.getJointLimitsEnabled() );
    }

    @Test
    void lengthMismatchesNameTheArrayWithRequiredAndActualLength() {
        // The message reads (required/actual): 7 is the joint count passed to validateJointLimits
        // and 6 is the array length; each array is named on its own.
        assertEquals( "Joint limit minimum array has mismatching length (7/6).",
                assertThrows( IllegalArgumentException.class, () -> HRCMotions.handGuiding()
                        .setJointLimitsMin( new double[6] ).validateJointLimits( 7 ) ).getMessage() );
        assertEquals( "Joint limit maximum array has mismatching length (7/6).",
                assertThrows( IllegalArgumentException.class, () -> HRCMotions.handGuiding()
                        .setJointLimitsMax( new double[6] ).validateJointLimits( 7 ) ).getMessage() );
        assertEquals( "Joint limit enabled array has mismatching length (7/6).",
                assertThrows( IllegalArgumentException.class, () -> HRCMotions.handGuiding()
                        .setJointLimitsEnabled( new boolean[6] ).validateJointLimits( 7 ) )
                        .getMessage() );
    }

    @Test
    void minNotBelowMaxIsRefusedWithTheOneBasedJoint() {
        final HandGuidingMotion motion =
                HRCMotions.handGuiding().setJointLimitsMin( 0, 0.5 ).setJointLimitsMax( 1, 0.5 );
        // Joint 1 passes with 0 < 1. Joint 2 fails because equal bounds are refused; it is counted
        // from 1 and both values are shown with five decimals.
        assertEquals( "Joint limit minimum is not smaller than maximum (2: 0.50000/0.50000).",
                assertThrows( IllegalArgumentException.class, () -> motion.validateJointLimits( 2 ) )
                        .getMessage() );
    }

    @Test
    void disabledJointsAndLoneBoundsAreNotCompared() {
        // Joint 2 has its minimum above its maximum but is disabled, so it is not compared.
        HRCMotions.handGuiding().setJointLimitsMin( 0, 2 ).setJointLimitsMax( 1, 1 )
                .setJointLimitsEnabled( true, false ).validateJointLimits( 2 );
        // With only a minimum set there is nothing to compare against, so even 5 passes; the
        // length still has to match 2.
        HRCMotions.handGuiding().setJointLimitsMin( 5, 5 ).validateJointLimits( 2 );
    }
}
