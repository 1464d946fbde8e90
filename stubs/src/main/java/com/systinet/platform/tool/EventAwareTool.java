// Stand-in for the host platform's tool that raises a user event for its task.
package com.systinet.platform.tool;

import com.hp.systinet.platform.userevent.task.TaskEventType;

/** A tool whose task is a user event. */
public interface EventAwareTool {

    /** @return the event type of the task */
    TaskEventType getTaskEventType();
}
