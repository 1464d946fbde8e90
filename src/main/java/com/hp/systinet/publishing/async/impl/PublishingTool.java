/*
 * Legacy single-task save: execute saves the PublisherResult carried directly in its
 * PublishingToolInfo, with no phases or stored blobs, and stop delegates to the publisher set up
 * in prepare.
 */
package com.hp.systinet.publishing.async.impl;

import com.hp.systinet.publishing.async.PublishingToolInfo;
import com.systinet.platform.tool.Selector;
import com.systinet.platform.tool.ToolException;
import com.systinet.platform.tool.ToolInfo;

/**
 * Publishing tool - legacy
 */
public class PublishingTool extends PublishingAbstractTool {

    /**
     * The default Spring bean ID of the {@link com.systinet.platform.tool.Tool} that this class offers
     * information for.
     */
    public static final String BEAN_NAME = "sc-publishing-async.publishingTool";

    private PublishingToolInfo toolInfo;    

    /**
     * {@inheritDoc}
     */
    public void execute(String userName, Selector selector, String taskArtifactPath, String toolArtifactPath, String indexReportArtifactPath) throws ToolException {
        // The result sits in a transient field of the tool info, so it is present only if the info
        // object reaches this tool without being serialized.
        publisher.save(toolInfo.getPublisherResult());
    }

    public void stop() throws InterruptedException {
        publisher.stopAndWait();
    }

    /**
     * {@inheritDoc}
     */
    public String processResource(String uuid, String indexReportArtifactPath, String reportArtifactPath) throws ToolException
    {
        throw new ToolException(new UnsupportedOperationException());
    }

    /**
     * {@inheritDoc}
     */
    public void setToolInfo(ToolInfo toolInfo) {
        this.toolInfo = (PublishingToolInfo) toolInfo;
    }
}
