// Stand-in for the host repository's generated report artifact, linked to its task.
package com.hp.systinet.repository.sdm.generated.artifacts.sys;

import com.hp.systinet.repository.sdm.propertytypes.DocumentRelationship;

/** A report artifact with the task that writes it. */
public class ReportArtifact extends org.systinet.platform.sdm.xsd.artifact.ReportArtifact {

    private static final long serialVersionUID = 1L;

    private final DocumentRelationship task;

    /**
     * @param path repository path
     * @param task link to the task artifact, may be null
     */
    public ReportArtifact(String path, DocumentRelationship task) {
        super(path);
        this.task = task;
    }

    /** @return link to the task artifact, or null */
    public DocumentRelationship getTask() {
        return task;
    }
}
