// Stand-in for the host platform's run mode of a task phase.
package com.systinet.platform.tool;

/** How the tool manager runs a phase. */
public enum SyncMode {
    /** In the caller's thread. */
    SYNC,
    /** On the tool manager's worker. */
    ASYNC
}
