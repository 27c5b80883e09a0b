// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.capabilities;

/**
 * Something that offers capabilities, such as a device.
 */
public interface ICapabilityContainer {

    /**
     * @return whether the capability is offered
     */
    boolean hasCapability( Class<?> capability );

    /**
     * @return the capability, or null when it is not offered
     */
    <T> T getCapability( Class<T> capability );
}
