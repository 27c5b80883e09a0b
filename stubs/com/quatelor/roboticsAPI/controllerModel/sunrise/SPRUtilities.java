// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.geometry.Frame;
import com.quatelor.geometry.SpatialObject;
import com.quatelor.math.geometry.RotationMatrix;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.math.geometry.Vector3D;

/**
 * Helpers for filling SPRs.
 */
public final class SPRUtilities {

    private SPRUtilities() {
    }

    /**
     * @return the transformation from the geometry's flange to the frame, in millimetres
     *
     * @throws IllegalArgumentException
     *             if the frame is not below the flange
     */
    public static Transformation getToolOffset( final SpatialObject geometry, final Frame frame ) {
        Transformation offset = Transformation.of( Vector3D.of( 0, 0, 0 ), RotationMatrix.IDENTITY );
        for( Frame current = frame; current != geometry.getFlange(); current = current.getParent() ) {
            if( current == null ) {
                throw new IllegalArgumentException( "The frame is not below the robot's flange." );
            }
            offset = current.getTransformation().compose( offset );
        }
        return offset;
    }
}
