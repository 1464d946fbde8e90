// Stand-in for the host publishing engine's record of one published resource.
package com.hp.systinet.publishing;

import com.hp.systinet.publishing.struct.ResourceStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One resource of a publishing: its path, status and warnings. */
public class PublisherRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;
    private final ResourceStatus status;
    private final List<String> warnings = new ArrayList<>();

    /**
     * @param path repository path
     * @param status status
     */
    public PublisherRecord(String path, ResourceStatus status) {
        this.path = path;
        this.status = status;
    }

    /** @return repository path */
    public String getPath() {
        return path;
    }

    /** @return status */
    public ResourceStatus getStatus() {
        return status;
    }

    /** @return warnings, modifiable */
    public List<String> getWarnings() {
        return warnings;
    }

    @Override
    public String toString() {
        return status + " " + path + (warnings.isEmpty() ? "" : " " + warnings);
    }
}
