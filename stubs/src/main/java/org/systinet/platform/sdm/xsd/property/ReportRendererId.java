// Stand-in for the host repository's report renderer id property.
package org.systinet.platform.sdm.xsd.property;

import java.io.Serializable;

/** The id of the renderer that shows a report. */
public class ReportRendererId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String value;

    /** @param value renderer id */
    public ReportRendererId(String value) {
        this.value = value;
    }

    /** @return renderer id */
    public String getValue() {
        return value;
    }
}
