/*
 * Runs phase 3 of two-phase publishing. It reads the blob stored under publishing_result on the
 * current report, converts it back into a PublisherResult with the data type convertor, and passes
 * it to the publisher's save. Everything it needs comes from the report, so it takes no tool info
 * and setToolInfo ignores its argument.
 */
package com.hp.systinet.publishing.async.impl;

import com.hp.systinet.publishing.PublisherResult;
import com.hp.systinet.publishing.async.l10n.L10nPublishingAsync;
import com.hp.systinet.publishing.util.DataTypeConvertor;
import com.hp.systinet.report.ExecutionReportService;
import com.systinet.platform.tool.Selector;
import com.systinet.platform.tool.ToolException;
import com.systinet.platform.tool.ToolInfo;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Tool for save phase of async publishing.
 */
public class PublishingSaveTool extends PublishingAbstractTool {

    private final static Log log = LogFactory.getLog(PublishingSaveTool.class);

    /**
     * The default Spring bean ID of the {@link com.systinet.platform.tool.Tool} that this class offers
     * information for.
     */
    public static final String BEAN_NAME = "sc-publishing-async.publishingSaveTool";

    private DataTypeConvertor dataTypeConvertor;
    private ExecutionReportService executionReportService;

    /**
     * Setter for {@link com.hp.systinet.report.ExecutionReportService}
     *
     * @param executionReportService executionReportService
     */
    @Required
    public void setExecutionReportService(ExecutionReportService executionReportService) {
        this.executionReportService = executionReportService;
    }

    /**
     * Setter for properties data convertor
     *
     * @param dataTypeConvertor dataTypeConvertor
     */
    @Required
    public void setDataTypeConvertor(DataTypeConvertor dataTypeConvertor) {
        this.dataTypeConvertor = dataTypeConvertor;
    }

    /**
     * {@inheritDoc}
     */
    public void execute(String userName, Selector selector, String taskArtifactPath, String toolArtifactPath, String indexReportArtifactPath) throws ToolException {
        InputStream resultStream = null;
        PublisherResult publisherResult = null;
        try {
            // Any exception from the blob read passes through unchanged; only the two decoding
            // failures below are wrapped.
            resultStream = executionReportService.getReportBlobProperty(reportWriter.getReportId(), "publishing_result");

            try {
                publisherResult = dataTypeConvertor.getPublisherResultAsObject(resultStream);
            } catch (IOException e) {
                // An unreadable stream and a missing class both produce the same localized message
                // naming the report id.
                throw new ToolException(new L10nPublishingAsync("publishingReport_not_valid_P1", reportWriter.getReportId()).getString(), e);
            } catch (ClassNotFoundException e) {
                throw new ToolException(new L10nPublishingAsync("publishingReport_not_valid_P1", reportWriter.getReportId()).getString(), e);
            }
        } finally {
            // Closing is attempted even when decoding failed; a close error is only logged, so it
            // cannot replace the original exception.
            if (resultStream != null) {
                try {
                    resultStream.close();
                } catch (Exception e) {
                    log.warn(null, e);
                }
            }
        }

        // Saving starts only after the stream is closed, using the result decoded above.
        publisher.save(publisherResult);
    }

    public void stop() throws InterruptedException {
        publisher.stopAndWait();
    }

    /**
     * {@inheritDoc}
     */
    public String processResource(String uuid, String indexReportArtifactPath, String reportArtifactPath) throws ToolException {
        throw new ToolException(new UnsupportedOperationException());
    }

    /**
     * {@inheritDoc}
     */
    public void setToolInfo(ToolInfo toolInfo) {
    }

}
