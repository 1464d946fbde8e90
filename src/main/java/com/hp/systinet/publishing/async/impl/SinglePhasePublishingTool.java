/*
 * Runs a publishing in a single task step. execute configures the inherited publisher with options
 * from the tool info, prepares a result from the tool info's publisher input, and saves it in the
 * same call. It then turns that result into a task result code. Any code other than success fails
 * the task, and setToolInfo must be called before execute.
 */
package com.hp.systinet.publishing.async.impl;

import com.hp.systinet.platform.userevent.task.TaskEventType;
import com.hp.systinet.publishing.PublisherResult;
import com.hp.systinet.publishing.async.SinglePhasePublishingToolInfo;
import com.systinet.platform.tool.EventAwareTool;
import com.systinet.platform.tool.Selector;
import com.systinet.platform.tool.TaskErrorException;
import com.systinet.platform.tool.ToolException;
import com.systinet.platform.tool.ToolInfo;

/**
 * Publishing-tool
 */
public class SinglePhasePublishingTool extends PublishingAbstractTool implements EventAwareTool {
    public final static String BEAN_NAME = "sc-publishing-async.singlePhasePublishingTool";


    // tool resources
    private SinglePhasePublishingToolInfo toolInfo;


    public void execute(String userName, Selector selector, String taskArtifactPath, String toolArtifactPath, String indexReportArtifactPath) throws ToolException {
        // Configuration is applied before prepare, so it covers this run's result.
        publisher.setStoreResult(false);
        publisher.setOptionsList(toolInfo.getOptionsList());
        PublisherResult result = publisher.prepare(toolInfo.getPublisherInput());
        // Prepare and save run back to back, with no separate confirmation phase between them.
        publisher.save(result);
        int resultCode = getTaskResultCode(result);
        // 111 is the successful task result code
        if (resultCode != 111) {
            // The failing code travels inside the exception, so the caller sees why the task
            // failed.
            throw new TaskErrorException(resultCode);
        }
    }

    public void stop() throws InterruptedException {
        publisher.stopAndWait();
    }

    public String processResource(String userName, String resourcePath, String toolArtifactPath) throws ToolException {
        throw new ToolException(new UnsupportedOperationException());
    }

    public void setToolInfo(ToolInfo toolInfo) {
        // Non-matching ToolInfo types throw ClassCastException.
        this.toolInfo = (SinglePhasePublishingToolInfo) toolInfo;
    }

    public TaskEventType getTaskEventType() {
        return TaskEventType.IMPORT_FILE;
    }

}
