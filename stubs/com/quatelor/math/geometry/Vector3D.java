// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.math.geometry;

/**
 * A vector in space.
 */
public final class Vector3D {

    private final double _x;

    private final double _y;

    private final double _z;

    private Vector3D( final double x, final double y, final double z ) {
        _x = x;
        _y = y;
        _z = z;
    }

    /**
     * @return the vector (x, y, z)
     */
    public static Vector3D of( final double x, final double y, final double z ) {
        return new Vector3D( x, y, z );
    }

    /**
     * @return the x component
     */
    public double getX() {
        return _x;
    }

    /**
     * @return the y component
     */
    public double getY() {
        return _y;
    }

    /**
     * @return the z component
     */
    public double getZ() {
        return _z;
    }
}
