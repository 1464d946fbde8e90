// Stand-in for the host publishing engine's status of a published resource.
package com.hp.systinet.publishing.struct;

/** What publishing does with a resource. */
public enum ResourceStatus {
    /** Not in the repository yet. */
    NEW,
    /** Replaces the document in the repository. */
    UPDATED,
    /** The document in the repository is kept. */
    UNCHANGED,
    /** Cannot be published. */
    INVALID
}
