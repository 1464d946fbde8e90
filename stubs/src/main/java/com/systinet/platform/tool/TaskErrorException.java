// Stand-in for the host platform's exception that ends a task with a result code.
package com.systinet.platform.tool;

/** Ends a task with the given result code, which is its message. */
public class TaskErrorException extends ToolException {

    private static final long serialVersionUID = 1L;

    /** @param resultCode result code of the task */
    public TaskErrorException(int resultCode) {
        super(String.valueOf(resultCode));
    }
}
