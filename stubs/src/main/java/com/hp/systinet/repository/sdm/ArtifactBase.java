// Stand-in for the host repository's artifact base class.
package com.hp.systinet.repository.sdm;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.io.Serializable;
import java.util.UUID;

/** An artifact with its id and repository path. */
public class ArtifactBase implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Uuid id = new Uuid(UUID.randomUUID().toString());
    private final String path;

    /** @param path repository path */
    public ArtifactBase(String path) {
        this.path = path;
    }

    /** @return artifact id */
    public Uuid getId() {
        return id;
    }

    /** @return repository path */
    public String get_path() {
        return path;
    }
}
