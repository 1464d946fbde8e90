// Stand-in for the host repository's generated document artifact, as publishing writes it.
package com.hp.systinet.repository.sdm.generated.artifacts.sys;

import com.hp.systinet.repository.sdm.ArtifactBase;

/** A published document. */
public class DocumentArtifact extends ArtifactBase {

    private static final long serialVersionUID = 1L;

    private final String domain;
    private final long reportId;

    /**
     * @param path repository path
     * @param domain domain it was published into
     * @param reportId id of the report whose save wrote it
     */
    public DocumentArtifact(String path, String domain, long reportId) {
        super(path);
        this.domain = domain;
        this.reportId = reportId;
    }

    /** @return domain it was published into */
    public String getDomain() {
        return domain;
    }

    /** @return id of the report whose save wrote it */
    public long getReportId() {
        return reportId;
    }
}
