// Stand-in for the host platform's execution report of a task.
package com.hp.systinet.report;

/** The report of a task: its name, status and closing message. */
public class ExecutionReport {

    /** The state of the task the report belongs to. */
    public enum Status {
        /** Queued or running. */
        RUNNING,
        /** Ended without error. */
        FINISHED,
        /** Ended with an error. */
        FAILED,
        /** Stopped on request. */
        STOPPED
    }

    private long id;
    private String name;
    private volatile Status status = Status.RUNNING;
    private volatile String message;

    /** @return report id */
    public long getId() {
        return id;
    }

    /** @param id report id */
    public void setId(long id) {
        this.id = id;
    }

    /** @return report name, the task name */
    public String getName() {
        return name;
    }

    /** @param name report name */
    public void setName(String name) {
        this.name = name;
    }

    /** @return task status */
    public Status getStatus() {
        return status;
    }

    /** @param status task status */
    public void setStatus(Status status) {
        this.status = status;
    }

    /** @return the error message of a failed task, or null */
    public String getMessage() {
        return message;
    }

    /** @param message the error message */
    public void setMessage(String message) {
        this.message = message;
    }
}
