// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.condition;

/**
 * A break condition of a motion.
 */
public interface ICondition {
}
