// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

import com.quatelor.math.geometry.Transformation;

/**
 * A transformation as the 4x4 homogeneous matrix that is sent to the controller.
 */
public class SerializableTransformationMatrix {

    private final double[][] _matrix = new double[4][4];

    /**
     * Creates the matrix of the transformation.
     */
    public SerializableTransformationMatrix( final Transformation transformation ) {
        final double[] translation =
                { transformation.getX(), transformation.getY(), transformation.getZ() };
        for( int row = 0; row < 3; row++ ) {
            for( int column = 0; column < 3; column++ ) {
                _matrix[row][column] = transformation.getRotationMatrix().get( row, column );
            }
            _matrix[row][3] = translation[row];
        }
        _matrix[3][3] = 1;
    }

    /**
     * @return a copy of the 4x4 matrix
     */
    public double[][] getMatrix() {
        final double[][] copy = new double[4][];
        for( int row = 0; row < 4; row++ ) {
            copy[row] = _matrix[row].clone();
        }
        return copy;
    }
}
