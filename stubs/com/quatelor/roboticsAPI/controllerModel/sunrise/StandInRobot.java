// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.geometry.Frame;
import com.quatelor.geometry.SpatialObject;
import com.quatelor.math.geometry.RotationMatrix;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.math.geometry.Vector3D;
import com.quatelor.resource.IResource;
import com.quatelor.roboticsAPI.deviceModel.IForceSensitiveRobot;
import com.quatelor.roboticsAPI.deviceModel.IJointDevice;
import com.quatelor.roboticsAPI.deviceModel.ITorqueSensitiveRobot;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.JointImpedanceControlMode;

/**
 * A robot with a name, a joint count, its sensing and a flange.
 */
public class StandInRobot
        implements IResource, IJointDevice, ISunriseRobot, ITorqueSensitiveRobot,
        IForceSensitiveRobot {

    /** What the robot senses. */
    public enum Sensing {
        /** joint torques */
        TORQUE,
        /** forces */
        FORCE,
        /** nothing */
        NONE
    }

    private final String _name;

    private final int _jointCount;

    private final Sensing _sensing;

    private final SpatialObject _geometry = new SpatialObject(
            new Frame( null, Transformation.of( Vector3D.of( 0, 0, 0 ), RotationMatrix.IDENTITY ) ) );

    /**
     * Creates the robot.
     */
    public StandInRobot( final String name, final int jointCount, final Sensing sensing ) {
        _name = name;
        _jointCount = jointCount;
        _sensing = sensing;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public int getJointCount() {
        return _jointCount;
    }

    /**
     * @return the robot's geometry, holding its flange
     */
    public SpatialObject getGeometry() {
        return _geometry;
    }

    @Override
    public boolean hasCapability( final Class<?> capability ) {
        if( capability == ITorqueSensitiveRobot.class ) {
            return _sensing == Sensing.TORQUE;
        }
        if( capability == IForceSensitiveRobot.class ) {
            return _sensing == Sensing.FORCE;
        }
        return capability.isInstance( this );
    }

    @Override
    public <T> T getCapability( final Class<T> capability ) {
        return hasCapability( capability ) ? capability.cast( this ) : null;
    }

    @Override
    public String getPipeName( final IMotionControlMode mode ) {
        if( mode instanceof JointImpedanceControlMode ) {
            return "JntImp";
        }
        throw new IllegalArgumentException( "No pipe for control mode " + mode );
    }
}
