/*
 * Runs phase 1 of two-phase publishing: it takes the archive stream carried by its tool info and
 * stores it as the publishing_archive blob on the current report, where the phase 2 tool reads it
 * back. It does no publishing itself, so stop has nothing to halt, and processing single resources
 * is rejected.
 */
package com.hp.systinet.publishing.async.impl;

import com.hp.systinet.publishing.async.PublishingPrePrepareToolInfo;
import com.hp.systinet.report.ExecutionReportService;
import com.systinet.platform.tool.Selector;
import com.systinet.platform.tool.ToolException;
import com.systinet.platform.tool.ToolInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Tool for the pre-prepare phase.
 *
 */
public class PublishingPrePrepareTool extends PublishingAbstractTool {

    private final static Log log = LogFactory.getLog(PublishingPrePrepareTool.class);

    /**
     * The default Spring bean ID of the {@link com.systinet.platform.tool.Tool} that this class offers
     * information for.
     */
    public static final String BEAN_NAME = "sc-publishing-async.publishingPrePrepareTool";
    private PublishingPrePrepareToolInfo toolInfo;
    private ExecutionReportService executionReportService;

    /**
     * Setter for executionReportService
     * @param executionReportService executionReportService
     */
    @Required
    public void setExecutionReportService(ExecutionReportService executionReportService) {
        this.executionReportService = executionReportService;
    }

    /**
     * {@inheritDoc}
     */
    public void execute(String userName, Selector selector, String taskArtifactPath, String toolArtifactPath, String indexReportArtifactPath) throws ToolException
    {
        // The property name must match the one PublishingPrepareTool reads, or phase 2 finds no
        // archive.
        executionReportService.setReportBlobProperty(reportWriter.getReportId(), "publishing_archive", toolInfo.getZipStream());
    }

    public void stop() throws InterruptedException {
        // nothing to do here
    }

    /**
     * {@inheritDoc}
     */
    public String processResource(String uuid, String indexReportArtifactPath, String reportArtifactPath) throws ToolException
    {
        // No publishing tool processes single resources; every call fails.
        throw new ToolException(new UnsupportedOperationException());
    }

    /**
     * {@inheritDoc}
     */
    public void setToolInfo(ToolInfo toolInfo) {
        // Any other tool info type fails this cast with ClassCastException.
        this.toolInfo = (PublishingPrePrepareToolInfo) toolInfo;
    }

}
