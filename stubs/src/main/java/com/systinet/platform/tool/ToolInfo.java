// Stand-in for the host platform's tool info: names the tool bean that runs a task.
package com.systinet.platform.tool;

import java.io.Serializable;

/** Describes a task for the tool manager. */
public interface ToolInfo extends Serializable {

    /** @return the bean name of the tool that runs the task */
    String getToolBeanName();
}
