// Stand-in for the host platform's repository service: artifacts held in memory.
package com.hp.systinet.repository;

import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.structures.ArtifactPartSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Artifacts by id, in memory. */
public class RepositoryService {

    private final Map<Uuid, ArtifactBase> artifacts = new ConcurrentHashMap<>();

    /**
     * @param id artifact id
     * @return the artifact, or null
     */
    public ArtifactBase getArtifact(Uuid id) {
        return id == null ? null : artifacts.get(id);
    }

    /**
     * @param id artifact id
     * @param selector parts to load; all parts are always there
     * @return the artifact, or null
     */
    public ArtifactBase getArtifact(Uuid id, ArtifactPartSelector selector) {
        return getArtifact(id);
    }

    /**
     * Stores an artifact, replacing the one at its path.
     *
     * @param artifact artifact
     */
    public synchronized void store(ArtifactBase artifact) {
        ArtifactBase old = findByPath(artifact.get_path());
        if (old != null) {
            delete(old.getId());
        }
        artifacts.put(artifact.getId(), artifact);
    }

    /** @param id id of the artifact to delete */
    public void delete(Uuid id) {
        artifacts.remove(id);
    }

    /**
     * @param path repository path
     * @return the artifact at the path, or null
     */
    public ArtifactBase findByPath(String path) {
        for (ArtifactBase artifact : artifacts.values()) {
            if (artifact.get_path().equals(path)) {
                return artifact;
            }
        }
        return null;
    }

    /**
     * @param type artifact type
     * @param <T> artifact type
     * @return all artifacts of the type
     */
    public <T extends ArtifactBase> List<T> findAll(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (ArtifactBase artifact : artifacts.values()) {
            if (type.isInstance(artifact)) {
                found.add(type.cast(artifact));
            }
        }
        return found;
    }
}
