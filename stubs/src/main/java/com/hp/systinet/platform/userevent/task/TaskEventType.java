// Stand-in for the host platform's task event types.
package com.hp.systinet.platform.userevent.task;

/** The user event a task stands for. */
public enum TaskEventType {
    /** A file was imported. */
    IMPORT_FILE,
    /** A file import was undone. */
    UNDO_FILE_IMPORT
}
