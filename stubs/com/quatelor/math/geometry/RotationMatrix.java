// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.math.geometry;

/**
 * A 3x3 rotation matrix.
 */
public final class RotationMatrix {

    /** The rotation that turns nothing. */
    public static final RotationMatrix IDENTITY =
            new RotationMatrix( new double[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } } );

    private final double[][] _rows;

    /**
     * Creates the rotation from its three rows.
     */
    public RotationMatrix( final double[][] rows ) {
        _rows = new double[3][];
        for( int i = 0; i < 3; i++ ) {
            _rows[i] = rows[i].clone();
        }
    }

    /**
     * @return the element at the given row and column
     */
    public double get( final int row, final int column ) {
        return _rows[row][column];
    }

    RotationMatrix multiply( final RotationMatrix other ) {
        final double[][] product = new double[3][3];
        for( int i = 0; i < 3; i++ ) {
            for( int j = 0; j < 3; j++ ) {
                for( int k = 0; k < 3; k++ ) {
                    product[i][j] += _rows[i][k] * other._rows[k][j];
                }
            }
        }
        return new RotationMatrix( product );
    }

    Vector3D apply( final Vector3D vector ) {
        final double[] v = { vector.getX(), vector.getY(), vector.getZ() };
        final double[] result = new double[3];
        for( int i = 0; i < 3; i++ ) {
            for( int k = 0; k < 3; k++ ) {
                result[i] += _rows[i][k] * v[k];
            }
        }
        return Vector3D.of( result[0], result[1], result[2] );
    }
}
