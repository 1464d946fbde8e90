package com.hp.systinet.publishing.async;

import com.systinet.platform.tool.ToolInfo;

/**
 * Rollback tool
 */
public class RollbackToolInfo implements ToolInfo {

    /**
     * The default Spring bean ID of the {@link com.systinet.platform.tool.Tool} that this class offers
     * information for.
     */
    public String getToolBeanName() {
        return "sc-publishing-async.rollbackTool";
    }

    /**
     * Identifies the execution report to roll back. AsyncPublishingImpl checks that the report
     * exists before creating this info.
     */
    private long reportId;

    /**
     * Constructor with report id.
     * 
     * @param reportId longId of report
     */
    public RollbackToolInfo(long reportId) {
        this.reportId = reportId;
    }

    /**
     * Getter for report id.
     * 
     * @return id of the permanent report
     */
    public long getReportId() {
        return reportId;
    }

}
