// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

/**
 * The result of mapping a control mode onto a device.
 */
public class DeviceMappingResult {
}
