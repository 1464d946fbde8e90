// Stand-in for the host platform's tool: the unit of work that the tool manager runs.
package com.systinet.platform.tool;

import org.systinet.platform.sdm.xsd.artifact.ReportArtifact;

/** A tool run by the tool manager: prepare, then execute, in the task's report. */
public interface Tool {

    /** Prepares the run on the task's report artifact. */
    void prepare(String userName, Selector selector, String taskArtifactPath, ReportArtifact reportArtifact)
      throws ToolException;

    /** Runs the tool. */
    void execute(String userName, Selector selector, String taskArtifactPath, String toolArtifactPath,
      String indexReportArtifactPath) throws ToolException;

    /** Stops a running execute and returns when it has stopped. */
    void stop() throws InterruptedException;

    /** Processes one resource. */
    String processResource(String uuid, String indexReportArtifactPath, String reportArtifactPath)
      throws ToolException;

    /** @param toolInfo the info of the task */
    void setToolInfo(ToolInfo toolInfo);
}
