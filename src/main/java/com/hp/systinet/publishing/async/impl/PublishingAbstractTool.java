/*
 * Shared base for the publishing tools. prepare marks the report artifact with the publishing
 * renderer and fetches the publisher bean, wiring it to the report writer, so
 * setExecutionReportWriter must come first. Subclasses then use the protected publisher and
 * reportWriter in execute and stop. getTaskResultCode turns a publisher result into a task result
 * code.
 */
package com.hp.systinet.publishing.async.impl;

import com.hp.systinet.publishing.Publisher;
import com.hp.systinet.publishing.PublisherRecord;
import com.hp.systinet.publishing.PublisherResult;
import com.hp.systinet.publishing.report.PublishingReport;
import com.hp.systinet.publishing.struct.ResourceStatus;
import com.hp.systinet.report.ExecutionReportWriter;
import com.systinet.platform.report.ReportHelper;
import com.systinet.platform.tool.ExecutionReportAwareTool;
import com.systinet.platform.tool.Selector;
import com.systinet.platform.tool.ToolException;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.systinet.platform.sdm.xsd.artifact.ReportArtifact;
import org.systinet.platform.sdm.xsd.property.ReportRendererId;

/**
 * Abstract class for publishing tools.
 */
public abstract class PublishingAbstractTool
  implements ExecutionReportAwareTool<PublishingReport>, BeanFactoryAware {

    /**
     * The technical ID of the renderer.
     */
    public static final String RENDERER_ID = "publishing";

    /**
     * Subclasses read the report id from this writer to find the blobs stored on their report.
     */
    protected ExecutionReportWriter<PublishingReport> reportWriter;
    /**
     * Null until prepare runs; the execute and stop methods of subclasses call it without checks.
     */
    protected Publisher publisher;
    private BeanFactory beanFactory;

    /**
     * {@inheritDoc}
     */
    public void prepare(String userName, Selector selector, String taskArtifactPath, ReportArtifact reportArtifact) throws ToolException
    {

        if (reportArtifact != null) {
            reportArtifact.setReportRendererId(new ReportRendererId(getReportRenderID()));
            ReportHelper.setReportCategory(reportArtifact, 5555);
            ReportHelper.setAssociatedApplication(reportArtifact, 11111);
        }

        // The publisher is looked up by bean name on each prepare call and given this tool's
        // writer, so it records its work in the current report.
        publisher = (Publisher) beanFactory.getBean("sc-publishing.publisher");
        publisher.setExecutionReportWriter(reportWriter);
    }

    /**
     * {@inheritDoc}
     */
    public final String getReportRenderID() {
        return RENDERER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public final PublishingReport createExecutionReport() {
        return new PublishingReport();
    }

    /**
     * {@inheritDoc}
     */
    public final void setExecutionReportWriter(ExecutionReportWriter<PublishingReport> executionReportWriter) {
        this.reportWriter = executionReportWriter;
    }

    /**
     * {@inheritDoc}
     */
    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    /**
     * Scans the records in order and returns 112 at the first INVALID status; otherwise it returns
     * 113 if any record has warnings and 111 if none do. For example, statuses [warned, INVALID]
     * give 112, [warned, valid] give 113, and an empty result gives 111.
     */
    public int getTaskResultCode(PublisherResult result) {
        boolean withWarning = false;
        for (PublisherRecord record : result.list()) {
            if (ResourceStatus.INVALID.equals(record.getStatus())) {
                return 112;
            } else if (!record.getWarnings().isEmpty()) {
                withWarning = true;
            }
        }
        if (withWarning) {
            return 113;
        } else {
            return 111;
        }
    }

}
