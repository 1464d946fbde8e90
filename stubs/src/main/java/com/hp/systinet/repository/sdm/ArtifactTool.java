// Stand-in for the host repository's artifact tool.
package com.hp.systinet.repository.sdm;

/** Gives views of artifacts. */
public class ArtifactTool {

    /**
     * The REST view of an artifact; the in-memory artifact already carries its path.
     *
     * @param artifact artifact
     * @return its view with get_path()
     */
    public ArtifactBase asRestProperties(ArtifactBase artifact) {
        return artifact;
    }
}
