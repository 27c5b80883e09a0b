package com.quatelor.handguiding.motion;

import com.quatelor.condition.ICondition;
import com.quatelor.handguiding.motion.controlmode.HandGuidingControlMode;
import com.quatelor.roboticsAPI.motionModel.ISunriseMotion;
import com.quatelor.roboticsAPI.motionModel.Motion;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;
import com.quatelor.roboticsAPI.params.ControlModeParameter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Defines a handguiding motion.
 * 
 */
public final class HandGuidingMotion extends Motion<HandGuidingMotion>
        implements ISunriseMotion {

    /**
     * Null means no minimum is defined. Once set, it is never empty, because the setter rejects
     * null and zero-length input. Its length is only checked against the joint count when
     * validateJointLimits runs.
     */
    private double[] _jointLimitsMin = null;

    private double[] _jointLimitsMax = null;

    /**
     * Null means the limits apply to every joint. Otherwise the flag at index i enables the limits
     * of joint i+1.
     */
    private boolean[] _jointLimitsEnabled = null;

    /**
     * Both violation flags default to false, so neither strategy is used unless it is set
     * explicitly.
     */
    private boolean _freezeAllJointsOnViolation = false;

    private boolean _permanentPullOnViolationAtStart = false;

    /**
     * Creates a new handguiding motion
     */
    public HandGuidingMotion() {
        super();
        // Without a mode, getMode returns null and HandGuidingMapper.mapControlMode throws
        // IllegalStateException. The constructor therefore always attaches one.
        setMode( new HandGuidingControlMode() );
    }

    @Override
    public boolean isApplicableFor( final IMotionControlMode newMotionControlMode ) {
        // Only HandGuidingControlMode instances, including subclasses, are accepted. Any other
        // control mode is reported as not applicable.
        return newMotionControlMode instanceof HandGuidingControlMode;
    }

    @Override
    public IMotionControlMode getMode() {

        final ControlModeParameter optionalParameter =
                getParams().optionalParameter( ControlModeParameter.class );

        if( optionalParameter != null ) {
            return optionalParameter.value();
        }

        // A null result here makes the mapper reject the motion with IllegalStateException.
        return null;
    }

    @Override
    public Collection<ICondition> getConditions() {
        // This motion carries no break conditions. hasConditions, hasTrigger and hasMotionOverlay
        // all answer false to match.
        return Collections.emptyList();
    }

    @Override
    public boolean hasConditions() {
        return false;
    }

    @Override
    public boolean hasTrigger() {
        return false;
    }

    @Override
    public boolean hasMotionOverlay() {
        return false;
    }


    /**
     * @return the constraints for the joint limits, represents the minimum joint positions; a value
     *         of null means not defined.
     */
    public double[] getJointLimitsMin() {
        if( _jointLimitsMin != null ) {
            // A copy is returned, so callers can edit it without changing this motion.
            // HandGuidingMapper relies on this when it overwrites entries for disabled joints.
            return _jointLimitsMin.clone();
        }

        return null;
    }

    /**
     * Sets the minimum joint limits for the handguiding.
     *
     * @param jointLimitsMin
     *            the new minimum constraints of the joint limits
     *
     * @return this behavior
     */
    public HandGuidingMotion setJointLimitsMin( final double... jointLimitsMin ) {
        // A varargs call with no arguments arrives as an empty array and is rejected like null.
        // Limits cannot be cleared back to null once they are set.
        if( jointLimitsMin == null || jointLimitsMin.length == 0 ) {
            throw new IllegalArgumentException( "No joint limits submitted." );
        }
        // Copied so that later edits to the caller's array do not reach this motion.
        _jointLimitsMin = Arrays.copyOf( jointLimitsMin, jointLimitsMin.length );
        return this;
    }

    /**
     * @return the constraints for the joint limits, represents the maximum joint positions; a
     *         value of null means not defined.
     */
    public double[] getJointLimitsMax() {
        if( _jointLimitsMax != null ) {
            return _jointLimitsMax.clone();
        }

        return null;
    }

    /**
     * Sets the maximum joint limits for the handguiding.
     *
     * @param jointLimitsMax
     *            the new maximum constraints of the joint limit
     *
     * @return this behavior
     */
    public HandGuidingMotion setJointLimitsMax( final double... jointLimitsMax ) {
        if( jointLimitsMax == null || jointLimitsMax.length == 0 ) {
            throw new IllegalArgumentException( "No joint limits submitted." );
        }
        _jointLimitsMax = Arrays.copyOf( jointLimitsMax, jointLimitsMax.length );
        return this;
    }

    public boolean[] getJointLimitsEnabled() {
        if( _jointLimitsEnabled != null ) {
            return _jointLimitsEnabled.clone();
        }

        return null;
    }

    /**
     * Define a subset of the joints for which the provided joint limits from
     * {@link #setJointLimitsMin(double...)} and {@link #setJointLimitsMax(double...)} are enabled.
     *
     * @param jointLimitsEnabled
     *            Array where the flag at a position refers to the enabled state of the joint
     *            with the same number. The length of the array must match the DOF of the device.
     *
     * @return this behavior
     */
    public HandGuidingMotion setJointLimitsEnabled(
            final boolean... jointLimitsEnabled ) {
        if( jointLimitsEnabled == null || jointLimitsEnabled.length == 0 ) {
            throw new IllegalArgumentException( "No joint limit flags submitted." );
        }
        _jointLimitsEnabled = Arrays.copyOf( jointLimitsEnabled, jointLimitsEnabled.length );
        return this;
    }

    /**
     * Ensure all joint limit parameters are consistent.
     *
     * @param arrayLengthRequired
     *            the length that all arrays must have
     *
     * @throws IllegalArgumentException
     *             if one of the parameters is invalid
     */
    public void validateJointLimits( final int arrayLengthRequired ) {
        // Lengths are checked first, because the value check indexes the max and flag arrays by
        // the min array's length. Both checks throw IllegalArgumentException.
        validateJointLimitLengths( arrayLengthRequired );
        validateJointLimitValues();
    }

    private void validateJointLimitValues() {
        // Ordering can only be checked when both bounds exist. A lone min or lone max passes
        // unchecked.
        if( _jointLimitsMin == null || _jointLimitsMax == null ) {
            return;
        }

        for( int i = 0; i < _jointLimitsMin.length; i++ ) {
            // Disabled joints are not compared. For example, min 2.0 and max 1.0 pass when that
            // joint's flag is false.
            if( _jointLimitsEnabled == null || _jointLimitsEnabled[i] ) {
                // Min must be strictly below max, so equal bounds such as 0.5/0.5 are rejected.
                if( _jointLimitsMin[i] >= _jointLimitsMax[i] ) {
                    // The joint number in the message is 1-based, so index 0 is reported as joint
                    // 1.
                    throw new IllegalArgumentException(
                            String
                                    .format(
                                            "Joint limit minimum is not smaller than maximum (%d: %.5f/%.5f).",
                                            i + 1,//
                                            _jointLimitsMin[i],//
                                            _jointLimitsMax[i] ) );

                }
            }
        }
    }

    private void validateJointLimitLengths( final int arrayLengthRequired ) {
        // Null arrays are skipped because they mean "not defined". The message lists the values as
        // required/actual, e.g. (7/6).
        if( _jointLimitsMin != null && _jointLimitsMin.length != arrayLengthRequired ) {
            throw new IllegalArgumentException(
                    String.format( "Joint limit minimum array has mismatching length (%d/%d).",
                            arrayLengthRequired,//
                            _jointLimitsMin.length ) );
        }
        if( _jointLimitsMax != null && _jointLimitsMax.length != arrayLengthRequired ) {
            throw new IllegalArgumentException(
                    String.format( "Joint limit maximum array has mismatching length (%d/%d).",
                            arrayLengthRequired,//
                            _jointLimitsMax.length ) );
        }
        if( _jointLimitsEnabled != null && _jointLimitsEnabled.length != arrayLengthRequired ) {
            throw new IllegalArgumentException(
                    String.format( "Joint limit enabled array has mismatching length (%d/%d).",
                            arrayLengthRequired,//
                            _jointLimitsEnabled.length ) );
        }
    }

    /**
     * @return state of the flag defining the state of the joint limit violation strategy
     */
    public boolean isJointLimitViolationFreezesAll() {
        return _freezeAllJointsOnViolation;
    }

    /**
     * Set whether the robot will freeze all joints
     *
     *
     * @param freezeAllJointsOnViolation
     *            whether the robot will freeze all joints at once
     * @return this behavior
     */
    public HandGuidingMotion setJointLimitViolationFreezesAll(
            final boolean freezeAllJointsOnViolation ) {
        _freezeAllJointsOnViolation = freezeAllJointsOnViolation;
        return this;
    }

    /**
     * @return state of the flag defining the state of the joint limit violation pull-back at start
     */
    public boolean isPermanentPullOnViolationAtStart() {
        return _permanentPullOnViolationAtStart;
    }

    /**
     * Defines the behavior when a joint limit is violated when starting the handguiding
     *
     * @param permanentPullOnViolationAtStart
     *            whether the system will pull the joint permanently out of the violated limit
     * @return this behavior
     */
    public HandGuidingMotion setPermanentPullOnViolationAtStart(
            final boolean permanentPullOnViolationAtStart ) {
        // When true, HandGuidingMapper sends 10% of desired stiffness; when false, it sends 0.0.
        _permanentPullOnViolationAtStart = permanentPullOnViolationAtStart;
        return this;
    }
}
