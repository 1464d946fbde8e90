/*
 * Runs phase 2 of two-phase publishing. It reads the archive that phase 1 stored as the
 * publishing_archive blob, copies it into a temp file, builds a publisher input from that file and
 * the location path, and calls the publisher's prepare. Options and the optional domain and
 * keepLocalChanges parameters from the tool info configure the publisher first. The temp file and
 * the blob stream are released in a finally block whether prepare succeeds or fails.
 */
package com.hp.systinet.publishing.async.impl;

import com.hp.systinet.j2ee.util.ServletUtil;
import com.hp.systinet.publishing.Publisher;
import com.hp.systinet.publishing.async.PublishingPrepareToolInfo;
import com.hp.systinet.publishing.async.l10n.L10nPublishingAsync;
import com.hp.systinet.publishing.options.Options;
import com.hp.systinet.publishing.struct.PublisherInput;
import com.hp.systinet.report.ExecutionReportService;
import com.systinet.platform.tool.Selector;
import com.systinet.platform.tool.ToolException;
import com.systinet.platform.tool.ToolInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Tool for the prepare phase of async publishing.
 */
public class PublishingPrepareTool extends PublishingAbstractTool {

    private final static Log log = LogFactory.getLog(PublishingPrepareTool.class);

    /**
     * The default Spring bean ID of the {@link com.systinet.platform.tool.Tool} that this class offers
     * information for.
     */
    public static final String BEAN_NAME = "sc-publishing-async.publishingPrepareTool";
    private PublishingPrepareToolInfo toolInfo;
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
        final List<Options> optionsList = toolInfo.getOptionsList();

        // A null list leaves the publisher's existing options untouched.
        if (optionsList != null) {
            publisher.setOptionsList(optionsList);
        }

        InputStream fileStream = null;
        File tmpFile = null;
        try {
            fileStream = executionReportService.getReportBlobProperty(reportWriter.getReportId(), "publishing_archive");

            // The blob is copied to a file in the servlet temp directory because the publisher
            // input is built from a file, not a stream.
            tmpFile = File.createTempFile("PublisherInput", null, ServletUtil.getTempDir(null));

            FileOutputStream tmpFileStream = null;
            try {
                tmpFileStream = new FileOutputStream(tmpFile);
                IOUtils.copy(fileStream, tmpFileStream);
            } finally {
                // The output stream is closed before the input is built, so every byte is on disk;
                // a close failure is only logged.
                if (tmpFileStream != null) {
                    try {
                        tmpFileStream.close();
                    } catch (IOException e) {
                        log.warn(new L10nPublishingAsync("io.exception").getString(), e);
                    }
                }
            }
            // The file must stay in place until prepare returns, and it does, because it is
            // deleted only in the outer finally.
            PublisherInput publisherInput = PublisherInput.lazyZip(tmpFile, toolInfo.getLocationPath());
            if (toolInfo.getAdditionalParameters() != null) {
                if (toolInfo.getAdditionalParameters().containsKey("domain")) {
                    // The value is cast to String, so a domain of any other type fails with
                    // ClassCastException.
                    String domain = (String) toolInfo.getAdditionalParameters().get("domain");
                    publisher.setCreationDomain(domain);
                }
                if (toolInfo.getAdditionalParameters().containsKey("keepLocalChanges")) {
                    Object supplied = toolInfo.getAdditionalParameters().get("keepLocalChanges");
                    // Only Boolean values count: TRUE keeps local changes, FALSE overwrites them,
                    // and anything else, such as the string "true", leaves the publisher's setting
                    // as it is.
                    if (Boolean.TRUE.equals(supplied)) {
                        publisher.setOverwriteChanges(Publisher.CollisionSetting.KEEP);
                    } else if (Boolean.FALSE.equals(supplied)) {
                        publisher.setOverwriteChanges(Publisher.CollisionSetting.OVERWRITE);
                    }
                }
            }
            publisher.prepare(publisherInput);
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subtype of IOException, so it has to be caught first to
            // name the temp file in the message.
            throw new ToolException(new L10nPublishingAsync("file.not.found", tmpFile).getString(), e);
        } catch (IOException e) {
            throw new ToolException(new L10nPublishingAsync("io.exception").getString(), e);
        } finally {
            // tmpFile is still null if the blob read or the file creation failed; a file that
            // cannot be deleted is only logged and stays in the temp directory.
            if (tmpFile != null && !tmpFile.delete()) {
                log.warn(new L10nPublishingAsync("temp.file.not.deleted").getString());
            }
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (Exception e) {
                    log.warn(null, e);
                }
            }
        }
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
        this.toolInfo = (PublishingPrepareToolInfo) toolInfo;
    }

}
