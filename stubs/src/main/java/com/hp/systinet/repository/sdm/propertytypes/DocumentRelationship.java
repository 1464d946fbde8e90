// Stand-in for the host repository's relationship to another artifact.
package com.hp.systinet.repository.sdm.propertytypes;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.io.Serializable;

/** A link to another artifact. */
public class DocumentRelationship implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Uuid targetId;

    /** @param targetId id of the linked artifact */
    public DocumentRelationship(Uuid targetId) {
        this.targetId = targetId;
    }

    /** @return id of the linked artifact */
    public Uuid getTargetId() {
        return targetId;
    }
}
