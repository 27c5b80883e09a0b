// Stand-in for the robot controller's framework, which is not part of this project.
package com.quatelor.resource;

import com.quatelor.capabilities.ICapabilityContainer;

/**
 * A named resource of the controller.
 */
public interface IResource extends ICapabilityContainer {

    /**
     * @return the name of the resource
     */
    String getName();
}
