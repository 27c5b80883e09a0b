package com.quatelor.roboticsAPI.motionModel;

/**
 * Class to create HRC motion commands.
 *
 */
public final class HRCMotions
{
    /**
     * Static factory holder only, so instances are never created.
     */
    private HRCMotions()
    {
    }

    /**
     * <p>
     * Creates a motion to enter hand guiding mode.
     * </p>
     *
     * @return new instance of {@link HandGuidingMotion}
     */
    public static HandGuidingMotion handGuiding()
    {
        return new HandGuidingMotion();
    }
}
