// Stand-in for the host publishing engine's rollback of a publishing: deletes the documents its save wrote.
package com.hp.systinet.publishing;

import com.hp.systinet.publishing.report.PublishingReport;
import com.hp.systinet.report.ExecutionReportWriter;
import com.hp.systinet.repository.RepositoryService;
import com.hp.systinet.repository.sdm.generated.artifacts.sys.DocumentArtifact;

/** Undoes what a publishing saved. */
public class Rollbacker {

    private RepositoryService repositoryService;
    private volatile boolean stopped;

    /** @param reportWriter writer of the rollback's report; the stand-in writes nothing to it */
    public void setExecutionReportWriter(ExecutionReportWriter<PublishingReport> reportWriter) {
    }

    /** @param repositoryService the repository the documents are deleted from */
    public void setRepositoryService(RepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    /** @param reportId id of the report whose save wrote the documents to delete */
    public synchronized void rollback(long reportId) {
        for (DocumentArtifact document : repositoryService.findAll(DocumentArtifact.class)) {
            if (stopped) {
                return;
            }
            if (document.getReportId() == reportId) {
                repositoryService.delete(document.getId());
            }
        }
    }

    /** Stops a running rollback and returns when it has stopped. */
    public void stopAndWait() {
        stopped = true;
        synchronized (this) {
            // rollback holds this monitor while it runs: once it is had, none runs.
        }
    }
}
