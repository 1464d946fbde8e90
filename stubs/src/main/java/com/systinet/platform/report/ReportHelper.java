// Stand-in for the host platform's report helper.
package com.systinet.platform.report;

import org.systinet.platform.sdm.xsd.artifact.ReportArtifact;

/** Sets the report properties that the report UI groups by. */
public final class ReportHelper {

    private ReportHelper() {
    }

    /**
     * @param artifact report artifact
     * @param category report category id
     */
    public static void setReportCategory(ReportArtifact artifact, int category) {
        artifact.setCategory(category);
    }

    /**
     * @param artifact report artifact
     * @param application associated application id
     */
    public static void setAssociatedApplication(ReportArtifact artifact, int application) {
        artifact.setApplication(application);
    }
}
