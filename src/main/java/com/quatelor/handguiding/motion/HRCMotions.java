package com.quatelor.handguiding.motion;

/**
 * Utility class for creating HRC motions
 */
public final class HRCMotions {
    /**
     * Hides private constructor
     */
    private HRCMotions() {
    }

    /**
     * Creates a motion for handguiding
     * 
     * @return the new motion
     */
    public static HandGuidingMotion handGuiding() {
        // Each call returns a new motion with its own HandGuidingControlMode already set.
        return new HandGuidingMotion();
    }
}
