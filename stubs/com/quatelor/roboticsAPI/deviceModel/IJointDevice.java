// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.deviceModel;

/**
 * A device with joints.
 */
public interface IJointDevice {

    /**
     * @return the number of joints
     */
    int getJointCount();
}
