// Stand-in for the host platform's tool exception.
package com.systinet.platform.tool;

/** A failure of a tool or of the tool manager. */
public class ToolException extends Exception {

    private static final long serialVersionUID = 1L;

    /** @param message message */
    public ToolException(String message) {
        super(message);
    }

    /**
     * @param message message
     * @param cause cause
     */
    public ToolException(String message, Throwable cause) {
        super(message, cause);
    }

    /** @param cause cause */
    public ToolException(Throwable cause) {
        super(cause);
    }
}
