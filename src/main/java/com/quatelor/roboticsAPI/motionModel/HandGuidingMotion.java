package com.quatelor.roboticsAPI.motionModel;

import com.quatelor.roboticsAPI.conditionModel.ICondition;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.HandGuidingControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;
import com.quatelor.roboticsAPI.params.ControlModeParameter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * This type defines a motion to enter hand guiding control mode.
 *
 */
public final class HandGuidingMotion extends Motion<HandGuidingMotion> implements IKROSMotion
{
    /**
     * Null means unset. When set, the array is a copy of the caller's array, and
     * validateJointLimits requires its length to match the joint count.
     */
    private double[] _jointLimitsMin = null;
    private double[] _jointLimitsMax = null;
    /**
     * Null means every joint's limits are checked. Otherwise entry i switches the check for joint
     * i.
     */
    private boolean[] _jointLimitsEnabled = null;
    /**
     * These defaults apply until the setters change them. The velocity defaults are not checked
     * against the same greater-than-zero rule as the setters.
     */
    private boolean _freezeAllJointsOnViolation = true;
    private boolean _permanentPullOnViolationAtStart = false;
    private double _jointVelocityLimit = 1.0;
    private double _cartVelocityLimit = 500.0;

    /**
     * Creates a motion instance to enter hand guiding mode.
     */
    public HandGuidingMotion()
    {
        // Only the hand guiding control mode is applicable to this motion.
        setMode(new HandGuidingControlMode());
    }

    public boolean isApplicableFor(IMotionControlMode newMotionControlMode)
    {
        // Only HandGuidingControlMode is accepted. Any other mode, or null, yields false.
        return newMotionControlMode instanceof HandGuidingControlMode;
    }

    @Override
    public IMotionControlMode getMode()
    {
        // The mode is read back from the params rather than a field. It is null when no
        // ControlModeParameter is present.
        ControlModeParameter optionalParameter = getParams().optionalParameter(ControlModeParameter.class);
        if (optionalParameter != null)
        {
            return optionalParameter.value();
        }
        return null;
    }

    public Collection<ICondition> getConditions()
    {
        // This motion never carries conditions, triggers or overlays, so these always report none.
        return Collections.emptyList();
    }

    public boolean hasConditions()
    {
        return false;
    }

    public boolean hasTrigger()
    {
        return false;
    }

    public boolean hasMotionOverlay()
    {
        return false;
    }

    /**
     * Every Axis-named member delegates to its Joint-named counterpart and shares the same state
     * and checks.
     */
    @Deprecated
    public double[] getAxisLimitsMin()
    {
        return getJointLimitsMin();
    }

    /**
     * Gets the minimum joint limits.
     * 
     * @return copy of the minimum joint limits, or null if none are set
     */
    public double[] getJointLimitsMin()
    {
        // A clone is returned so callers cannot alter the stored limits through the result.
        return (_jointLimitsMin != null) ? _jointLimitsMin.clone() : null;
    }

    /**
     * Sets the minimum joint limits.
     * 
     * @param jointLimitsMin
     *            minimum joint limits
     * @return this motion
     */
    @Deprecated
    public HandGuidingMotion setAxisLimitsMin(double... jointLimitsMin)
    {
        return setJointLimitsMin(jointLimitsMin);
    }

    /**
     * Sets the minimum joint limits.
     * 
     * @param jointLimitsMin
     *            minimum joint limits
     * @return this instance
     */
    public HandGuidingMotion setJointLimitsMin(double... jointLimitsMin)
    {
        // Null and empty input are rejected. The array is copied so later changes to the caller's
        // array have no effect here.
        if (jointLimitsMin == null || jointLimitsMin.length == 0)
        {
            throw new IllegalArgumentException("No joint limits submitted.");
        }
        this._jointLimitsMin = Arrays.copyOf(jointLimitsMin, jointLimitsMin.length);
        return this;
    }

    @Deprecated
    public double[] getAxisLimitsMax()
    {
        return getJointLimitsMax();
    }

    /**
     * Gets the maximum joint limits.
     * 
     * @return copy of the maximum joint limits, or null if none are set
     */
    public double[] getJointLimitsMax()
    {
        return (_jointLimitsMax != null) ? _jointLimitsMax.clone() : null;
    }

    /**
     * Sets the maximum joint limits.
     * 
     * @param jointLimitsMax
     *            maximum joint limits
     * @return this motion
     */
    @Deprecated
    public HandGuidingMotion setAxisLimitsMax(double... jointLimitsMax)
    {
        return setJointLimitsMax(jointLimitsMax);
    }

    /**
     * Sets the maximum joint limits.
     * 
     * @param jointLimitsMax
     *            maximum joint limits
     * @return this instance
     */
    public HandGuidingMotion setJointLimitsMax(double... jointLimitsMax)
    {
        if (jointLimitsMax == null || jointLimitsMax.length == 0)
        {
            throw new IllegalArgumentException("No joint limits submitted.");
        }
        this._jointLimitsMax = Arrays.copyOf(jointLimitsMax, jointLimitsMax.length);
        return this;
    }

    @Deprecated
    public boolean[] getAxisLimitsEnabled()
    {
        return getJointLimitsEnabled();
    }

    /**
     * Gets the joint limit enabled flags.
     * 
     * @return copy of the jointLimitEnabled values, or null if none are set
     */
    public boolean[] getJointLimitsEnabled()
    {
        return (_jointLimitsEnabled != null) ? _jointLimitsEnabled.clone() : null;
    }

    /**
     * Sets whether the joint limits should be checked.
     * If no value is set, all joint limits are checked.
     * 
     * @param jointLimitsEnabled
     *            true for joints to be checked, false for joints not to be checked
     * @return this motion
     */
    @Deprecated
    public HandGuidingMotion setAxisLimitsEnabled(boolean... jointLimitsEnabled)
    {
        return setJointLimitsEnabled(jointLimitsEnabled);
    }

    /**
     * Sets whether the joint limits should be checked.
     * If no value is set, all joint limits are checked.
     * 
     * @param jointLimitsEnabled
     *            true for joints to be checked, false for joints not to be checked
     * @return this instance
     */
    public HandGuidingMotion setJointLimitsEnabled(boolean... jointLimitsEnabled)
    {
        // Null and empty input are rejected. Unsetting the flags, which would restore checking of
        // all joints, is not possible through this setter.
        if (jointLimitsEnabled == null || jointLimitsEnabled.length == 0)
        {
            throw new IllegalArgumentException("No joint limit flags submitted.");
        }
        this._jointLimitsEnabled = Arrays.copyOf(jointLimitsEnabled, jointLimitsEnabled.length);
        return this;
    }

    @Deprecated
    public void validateAxisLimits(int arrayLengthRequired)
    {
        validateJointLimits(arrayLengthRequired);
    }

    /**
     * Call this with the robot's joint count before use. It throws IllegalArgumentException on the
     * first mismatch found.
     */
    public void validateJointLimits(int arrayLengthRequired)
    {
        // Lengths must be checked first. The value loop indexes max and enabled by min's index, so
        // a shorter array would otherwise fail with an index exception instead of a descriptive
        // message.
        validateJointLimitLengths(arrayLengthRequired);
        validateJointLimitValues();
    }

    private void validateJointLimitValues()
    {
        // If either bound is unset there is nothing to compare, so a single bound is accepted as
        // is.
        if (_jointLimitsMin == null || _jointLimitsMax == null)
        {
            return;
        }

        for (int i = 0; i < _jointLimitsMin.length; i++)
        {
            // With no flags set, every joint is checked. A disabled joint may have min equal to or
            // above max.
            if (_jointLimitsEnabled == null || _jointLimitsEnabled[i])
            {
                // Joint limit is checked
                if (_jointLimitsMin[i] >= _jointLimitsMax[i])
                {
                    // The minimum must be strictly smaller than the maximum, so min 10, max 10
                    // fails. The joint is reported 1-based, so index 0 appears as joint 1.
                    throw new IllegalArgumentException(String.format("Joint limit minimum is not" +
                            " smaller than maximum (%d: %.5f/%.5f).", i + 1,
                            _jointLimitsMin[i], _jointLimitsMax[i]));
                }
            }
        }
    }

    private void validateJointLimitLengths(int arrayLengthRequired)
    {
        // An unset array skips its length check. With 7 required and 6 given, the message shows
        // "(7/6)", required first.
        if (_jointLimitsMin != null && _jointLimitsMin.length != arrayLengthRequired)
        {
            throw new IllegalArgumentException(String.format("Joint limit minimum array has" +
                    " mismatching length (%d/%d).", arrayLengthRequired, _jointLimitsMin.length));
        }
        if (_jointLimitsMax != null && _jointLimitsMax.length != arrayLengthRequired)
        {
            throw new IllegalArgumentException(String.format("Joint limit maximum array has" +
                    " mismatching length (%d/%d).", arrayLengthRequired, _jointLimitsMax.length));
        }
        if (_jointLimitsEnabled != null && _jointLimitsEnabled.length != arrayLengthRequired)
        {
            throw new IllegalArgumentException(String.format("Joint limit enabled array has" +
                    " mismatching length (%d/%d).", arrayLengthRequired, _jointLimitsEnabled.length));
        }
    }

    @Deprecated
    public boolean isAxisLimitViolationFreezesAll()
    {
        return isJointLimitViolationFreezesAll();
    }

    /**
     * Gets whether all joints or only those joints in limit violation should freeze
     * 
     * @return true to freeze all joints, false to only freeze joints in limit violation
     */
    public boolean isJointLimitViolationFreezesAll()
    {
        return _freezeAllJointsOnViolation;
    }

    @Deprecated
    public HandGuidingMotion setAxisLimitViolationFreezesAll(boolean freezeAllJointOnViolation)
    {
        return setJointLimitViolationFreezesAll(freezeAllJointOnViolation);
    }

    /**
     * Sets whether all joints or only those joints in limit violation should freeze
     * 
     * @param freezeAllJointsOnViolation
     *            true to freeze all joints, false to only freeze joints in limit violation
     * @return this instance
     */
    public HandGuidingMotion setJointLimitViolationFreezesAll(boolean freezeAllJointsOnViolation)
    {
        // Any value is accepted. There is nothing to validate for a flag.
        _freezeAllJointsOnViolation = freezeAllJointsOnViolation;
        return this;
    }

    /**
     * Gets whether a permanent pull force should be set at start in case of limit violation
     * 
     * @return true if permanent pull force should be set at start in case of limit violation
     */
    public boolean isPermanentPullOnViolationAtStart()
    {
        return _permanentPullOnViolationAtStart;
    }

    /**
     * Sets whether a permanent pull force should be set at start in case of limit violation
     * 
     * @param permanentPullOnViolationAtStart
     *            true if permanent pull force should be set at start in case of limit violation
     * @return this instance
     */
    public HandGuidingMotion setPermanentPullOnViolationAtStart(boolean permanentPullOnViolationAtStart)
    {
        _permanentPullOnViolationAtStart = permanentPullOnViolationAtStart;
        return this;
    }

    @Deprecated
    public double getAxisSpeedLimit()
    {
        return getJointVelocityLimit();
    }

    /**
     * Gets the velocity limit in joint direction.
     *
     * @return velocity limit
     */
    public double getJointVelocityLimit()
    {
        return _jointVelocityLimit;
    }

    @Deprecated
    public HandGuidingMotion setAxisSpeedLimit(double jointVelocityLimit)
    {
        return setJointVelocityLimit(jointVelocityLimit);
    }

    /**
     * Sets the velocity limit in joint direction.
     *
     * @param jointVelocityLimit
     *            velocity limit, must be greater than zero
     * @return this instance
     */
    public HandGuidingMotion setJointVelocityLimit(double jointVelocityLimit)
    {
        // Zero and negative values are rejected, and the stored value stays unchanged when this
        // throws.
        if (jointVelocityLimit <= 0.0)
        {
            throw new IllegalArgumentException("Joint velocity limit must be greater than zero.");
        }
        _jointVelocityLimit = jointVelocityLimit;
        return this;
    }

    /**
     * Gets the velocity limit in Cartesian space.
     * 
     * @return velocity limit
     */
    public double getCartVelocityLimit()
    {
        return _cartVelocityLimit;
    }

    /**
     * Sets the velocity limit in Cartesian space.
     * 
     * @param cartVelocityLimit
     *            velocity limit, must be greater than zero
     * @return this instance
     */
    public HandGuidingMotion setCartVelocityLimit(double cartVelocityLimit)
    {
        // Zero and negative values are rejected, and the previous limit stays in effect when this
        // throws.
        if (cartVelocityLimit <= 0.0)
        {
            throw new IllegalArgumentException("Cartesian velocity limit must be greater than zero.");
        }
        _cartVelocityLimit = cartVelocityLimit;
        return this;
    }
}
