// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.roboticsAPI.deviceModel;

/**
 * A robot that senses joint torques.
 */
public interface ITorqueSensitiveRobot {
}
