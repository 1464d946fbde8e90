// Stand-in for the host platform's result of starting a task phase.
package com.systinet.platform.tool;

/** What the tool manager returns for a started phase. */
public class ToolExecutionResult {

    /** Path of the index report artifact of the task. */
    public final String indexReportArtifactPath;

    /** @param indexReportArtifactPath path of the index report artifact */
    public ToolExecutionResult(String indexReportArtifactPath) {
        this.indexReportArtifactPath = indexReportArtifactPath;
    }
}
