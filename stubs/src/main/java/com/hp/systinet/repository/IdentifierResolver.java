// Stand-in for the host platform's resolver of artifact paths to ids.
package com.hp.systinet.repository;

import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;

/** Resolves repository paths. */
public class IdentifierResolver {

    private RepositoryService repositoryService;

    /** @param repositoryService the repository */
    public void setRepositoryService(RepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    /**
     * @param path repository path
     * @return id of the artifact at the path, or null
     */
    public Uuid getArtifactUuid(String path) {
        ArtifactBase artifact = repositoryService.findByPath(path);
        return artifact == null ? null : artifact.getId();
    }
}
