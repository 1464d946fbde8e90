// Stand-in for the host platform's tool that writes an execution report.
package com.systinet.platform.tool;

import com.hp.systinet.report.ExecutionReport;
import com.hp.systinet.report.ExecutionReportWriter;

/**
 * A tool whose run has an execution report.
 *
 * @param <T> the report type
 */
public interface ExecutionReportAwareTool<T extends ExecutionReport> extends Tool {

    /** @return the id of the report renderer */
    String getReportRenderID();

    /** @return a new report for a run of this tool */
    T createExecutionReport();

    /** @param executionReportWriter the writer of the run's report */
    void setExecutionReportWriter(ExecutionReportWriter<T> executionReportWriter);
}
