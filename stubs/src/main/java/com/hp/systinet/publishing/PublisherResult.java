// Stand-in for the host publishing engine's result of a prepare.
package com.hp.systinet.publishing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The prepared records of an archive, with the task name and the domain they are saved into. */
public class PublisherResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String taskName;
    private final String domain;
    private final List<PublisherRecord> records = new ArrayList<>();

    /**
     * @param taskName task name, the archive name
     * @param domain domain to save into, may be null
     */
    public PublisherResult(String taskName, String domain) {
        this.taskName = taskName;
        this.domain = domain;
    }

    /** @return task name, the archive name */
    public String getTaskName() {
        return taskName;
    }

    /** @return domain to save into, may be null */
    public String getDomain() {
        return domain;
    }

    /** @return the records, modifiable */
    public List<PublisherRecord> list() {
        return records;
    }
}
