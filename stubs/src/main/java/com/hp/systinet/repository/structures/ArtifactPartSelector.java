// Stand-in for the host repository's selector of the artifact parts to load.
package com.hp.systinet.repository.structures;

/** Names the parts of an artifact to load; the in-memory repository always has all of them. */
public class ArtifactPartSelector {

    /** @param part name of the part to load */
    public ArtifactPartSelector(String part) {
    }
}
