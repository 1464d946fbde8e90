/*
 * Runs a publishing rollback as a task tool. prepare hands the injected report writer to the
 * rollbacker and, when a report artifact is given, stamps it with this tool's renderer id, report
 * category and associated application. execute then asks the rollbacker to undo the publishing
 * identified by the report id in the tool info. setRollbacker, setExecutionReportWriter and
 * setToolInfo must run before prepare and execute, which read those fields. stop delegates to the
 * rollbacker, and per-resource processing is refused.
 */
package com.hp.systinet.publishing.async.impl;

import com.hp.systinet.platform.userevent.task.TaskEventType;
import com.hp.systinet.publishing.Rollbacker;
import com.hp.systinet.publishing.async.RollbackToolInfo;
import com.hp.systinet.publishing.report.PublishingReport;
import com.hp.systinet.report.ExecutionReportWriter;
import com.systinet.platform.report.ReportHelper;
import com.systinet.platform.tool.EventAwareTool;
import com.systinet.platform.tool.ExecutionReportAwareTool;
import com.systinet.platform.tool.Selector;
import com.systinet.platform.tool.ToolException;
import com.systinet.platform.tool.ToolInfo;

import org.springframework.beans.factory.annotation.Required;
import org.systinet.platform.sdm.xsd.artifact.ReportArtifact;
import org.systinet.platform.sdm.xsd.property.ReportRendererId;

/**
 * Publishing rollback tool
 */
public class RollbackTool implements ExecutionReportAwareTool<PublishingReport>, EventAwareTool {

    public final static String BEAN_NAME = "sc-publishing-async.rollbackTool";

    /**
     * Returned by getReportRenderID, so prepare writes this value as the artifact's renderer id.
     */
    public final static String RENDERER_ID = "publishingRollback";

    /**
     * Shared by prepare, execute and stop, so all three act on the same rollbacker.
     */
    private Rollbacker rollbacker;

    /**
     * Stays null until setExecutionReportWriter runs, and prepare passes on whatever it holds at
     * that moment.
     */
    private ExecutionReportWriter<PublishingReport> reportWriter;

    /**
     * Holds a RollbackToolInfo only, because setToolInfo casts to it; execute reads the report id
     * from here.
     */
    private RollbackToolInfo toolInfo;

    @Required
    public void setRollbacker(Rollbacker rollbacker) {
        this.rollbacker = rollbacker;
    }

    public void prepare(String userName, Selector selector, String toolArtifactPath, ReportArtifact reportArtifact) throws ToolException {

        // prepares report for users
        rollbacker.setExecutionReportWriter(this.reportWriter);
        // With no artifact, only the writer hand-off above takes effect.
        if (reportArtifact != null) {
            reportArtifact.setReportRendererId(new ReportRendererId(getReportRenderID()));
            // publishing report category and associated application ids
            ReportHelper.setReportCategory(reportArtifact, 7777);
            ReportHelper.setAssociatedApplication(reportArtifact, 11111);
        }
    }


    public void execute(String userName, Selector selector, String taskArtifactPath, String toolArtifactPath, String indexReportArtifactPath) throws ToolException {
        // A null toolInfo here throws NullPointerException, so setToolInfo must come first.
        rollbacker.rollback(toolInfo.getReportId());
    }

    public void stop() throws InterruptedException {
        // Blocks until the rollbacker has stopped, and an interrupt surfaces as
        // InterruptedException.
        rollbacker.stopAndWait();
    }

    public String processResource(String userName, String resourcePath, String toolArtifactPath) throws ToolException {
        // Any call fails, since this tool works on whole tasks rather than single resources.
        throw new ToolException(new UnsupportedOperationException());
    }


    public String getReportRenderID() {
        return RENDERER_ID;
    }

    public void setToolInfo(ToolInfo toolInfo) {
        // Any ToolInfo that is not a RollbackToolInfo throws ClassCastException here.
        this.toolInfo = (RollbackToolInfo) toolInfo;
    }

    public void setExecutionReportWriter(ExecutionReportWriter<PublishingReport> reportWriter) {
        this.reportWriter = reportWriter;
    }

    public PublishingReport createExecutionReport() {
        // Each call returns a fresh report.
        return new PublishingReport();
    }

    public TaskEventType getTaskEventType() {
        return TaskEventType.UNDO_FILE_IMPORT;
    }
}
