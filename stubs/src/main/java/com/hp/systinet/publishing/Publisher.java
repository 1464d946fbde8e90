// Stand-in for the host publishing engine's publisher.
package com.hp.systinet.publishing;

import com.hp.systinet.publishing.options.Options;
import com.hp.systinet.publishing.report.PublishingReport;
import com.hp.systinet.publishing.struct.PublisherInput;
import com.hp.systinet.report.ExecutionReportWriter;
import com.systinet.platform.tool.ToolException;

import java.util.List;

/** Prepares an archive into records and saves them into the repository. */
public class Publisher {

    /** What to do with a document that the repository already holds. */
    public enum CollisionSetting {
        /** Keep the document in the repository. */
        KEEP,
        /** Overwrite it. */
        OVERWRITE
    }

    private ExecutionReportWriter<PublishingReport> reportWriter;
    private String creationDomain;
    private CollisionSetting overwriteChanges;
    private List<Options> optionsList;
    private boolean storeResult = true;

    /** @param reportWriter writer of the running task's report */
    public void setExecutionReportWriter(ExecutionReportWriter<PublishingReport> reportWriter) {
        this.reportWriter = reportWriter;
    }

    /** @param creationDomain domain the documents are saved into */
    public void setCreationDomain(String creationDomain) {
        this.creationDomain = creationDomain;
    }

    /** @param overwriteChanges what to do with documents already there; unset asks the user */
    public void setOverwriteChanges(CollisionSetting overwriteChanges) {
        this.overwriteChanges = overwriteChanges;
    }

    /** @param optionsList publishing options */
    public void setOptionsList(List<Options> optionsList) {
        this.optionsList = optionsList;
    }

    /** @param storeResult whether prepare stores its result with the report */
    public void setStoreResult(boolean storeResult) {
        this.storeResult = storeResult;
    }

    /**
     * @param input the archive
     * @return its records
     * @throws ToolException if the archive cannot be read or the publishing is stopped
     */
    public PublisherResult prepare(PublisherInput input) throws ToolException {
        throw new UnsupportedOperationException();
    }

    /** @param result a prepared result @throws ToolException if the publishing is stopped */
    public void save(PublisherResult result) throws ToolException {
        throw new UnsupportedOperationException();
    }

    /** Stops a running prepare or save and returns when it has stopped. */
    public void stopAndWait() {
        throw new UnsupportedOperationException();
    }
}
