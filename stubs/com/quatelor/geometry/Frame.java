// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.geometry;

import com.quatelor.math.geometry.Transformation;

/**
 * A frame given by its parent and the transformation from the parent to it, in millimetres.
 */
public class Frame {

    private final Frame _parent;

    private final Transformation _transformation;

    /**
     * Creates a frame; a null parent makes it a root frame.
     */
    public Frame( final Frame parent, final Transformation transformation ) {
        _parent = parent;
        _transformation = transformation;
    }

    /**
     * @return the parent frame, or null for a root frame
     */
    public Frame getParent() {
        return _parent;
    }

    /**
     * @return the transformation from the parent to this frame
     */
    public Transformation getTransformation() {
        return _transformation;
    }
}
