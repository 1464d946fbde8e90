// Stand-in for the host repository's report artifact (schema type).
package org.systinet.platform.sdm.xsd.artifact;

import com.hp.systinet.repository.sdm.ArtifactBase;

import org.systinet.platform.sdm.xsd.property.ReportRendererId;

/** A report in the repository. */
public class ReportArtifact extends ArtifactBase {

    private static final long serialVersionUID = 1L;

    private ReportRendererId reportRendererId;
    private int category;
    private int application;

    /** @param path repository path */
    public ReportArtifact(String path) {
        super(path);
    }

    /** @return renderer id */
    public ReportRendererId getReportRendererId() {
        return reportRendererId;
    }

    /** @param reportRendererId renderer id */
    public void setReportRendererId(ReportRendererId reportRendererId) {
        this.reportRendererId = reportRendererId;
    }

    /** @return report category id */
    public int getCategory() {
        return category;
    }

    /** @param category report category id */
    public void setCategory(int category) {
        this.category = category;
    }

    /** @return associated application id */
    public int getApplication() {
        return application;
    }

    /** @param application associated application id */
    public void setApplication(int application) {
        this.application = application;
    }
}
