// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.geometry;

/**
 * The geometry of a robot, holding its flange frame.
 */
public class SpatialObject {

    private final Frame _flange;

    /**
     * Creates the geometry with the given flange frame.
     */
    public SpatialObject( final Frame flange ) {
        _flange = flange;
    }

    /**
     * @return the flange frame
     */
    public Frame getFlange() {
        return _flange;
    }
}
