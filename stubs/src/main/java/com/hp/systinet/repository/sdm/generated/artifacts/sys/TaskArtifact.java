// Stand-in for the host repository's generated task artifact.
package com.hp.systinet.repository.sdm.generated.artifacts.sys;

import com.hp.systinet.repository.sdm.ArtifactBase;

/** A task in the repository. */
public class TaskArtifact extends ArtifactBase {

    private static final long serialVersionUID = 1L;

    /** @param path repository path */
    public TaskArtifact(String path) {
        super(path);
    }
}
