// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

/**
 * How a device is mapped.
 */
public enum DeviceMappingType {
    /** in joint space */
    Joint
}
