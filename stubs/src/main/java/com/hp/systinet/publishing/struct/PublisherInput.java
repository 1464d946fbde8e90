// Stand-in for the host publishing engine's input: an archive and the location it is published to.
package com.hp.systinet.publishing.struct;

import java.io.File;

/** An archive to publish, read only when the publisher prepares it. */
public class PublisherInput {

    private final File file;
    private final String location;

    private PublisherInput(File file, String location) {
        this.file = file;
        this.location = location;
    }

    /**
     * @param file zip archive
     * @param location repository path to publish into
     * @return the input
     */
    public static PublisherInput lazyZip(File file, String location) {
        return new PublisherInput(file, location);
    }

    /** @return the name of the archive file */
    public String getName() {
        return file.getName();
    }

    /** @return zip archive */
    public File getFile() {
        return file;
    }

    /** @return repository path to publish into */
    public String getLocation() {
        return location;
    }
}
