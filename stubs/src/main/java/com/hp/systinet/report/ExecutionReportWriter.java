// Stand-in for the host platform's writer of a running task's report.
package com.hp.systinet.report;

/**
 * Writes the report of a running task.
 *
 * @param <T> the report type
 */
public interface ExecutionReportWriter<T extends ExecutionReport> {

    /** @return id of the report written */
    long getReportId();
}
