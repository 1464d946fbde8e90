// Stand-in for the host publishing engine's rollback of a publishing.
package com.hp.systinet.publishing;

import com.hp.systinet.publishing.report.PublishingReport;
import com.hp.systinet.report.ExecutionReportWriter;

/** Undoes what a publishing saved. */
public class Rollbacker {

    private ExecutionReportWriter<PublishingReport> reportWriter;

    /** @param reportWriter writer of the rollback's report */
    public void setExecutionReportWriter(ExecutionReportWriter<PublishingReport> reportWriter) {
        this.reportWriter = reportWriter;
    }

    /** @param reportId id of the report whose publishing is undone */
    public void rollback(long reportId) {
        throw new UnsupportedOperationException();
    }

    /** Stops a running rollback and returns when it has stopped. */
    public void stopAndWait() {
        throw new UnsupportedOperationException();
    }
}
