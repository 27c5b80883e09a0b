// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.math.geometry;

/**
 * A rigid transformation: a translation and a rotation.
 */
public final class Transformation {

    private final Vector3D _translation;

    private final RotationMatrix _rotation;

    private Transformation( final Vector3D translation, final RotationMatrix rotation ) {
        _translation = translation;
        _rotation = rotation;
    }

    /**
     * @return the transformation with the given translation and rotation
     */
    public static Transformation of( final Vector3D translation, final RotationMatrix rotation ) {
        return new Transformation( translation, rotation );
    }

    /**
     * @return this transformation followed by the given one
     */
    public Transformation compose( final Transformation next ) {
        final Vector3D moved = _rotation.apply( next._translation );
        return new Transformation(
                Vector3D.of( getX() + moved.getX(), getY() + moved.getY(), getZ() + moved.getZ() ),
                _rotation.multiply( next._rotation ) );
    }

    /**
     * @return the x translation
     */
    public double getX() {
        return _translation.getX();
    }

    /**
     * @return the y translation
     */
    public double getY() {
        return _translation.getY();
    }

    /**
     * @return the z translation
     */
    public double getZ() {
        return _translation.getZ();
    }

    /**
     * @return the rotation
     */
    public RotationMatrix getRotationMatrix() {
        return _rotation;
    }
}
