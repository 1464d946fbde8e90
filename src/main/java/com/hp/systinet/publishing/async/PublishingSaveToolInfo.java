package com.hp.systinet.publishing.async;

import com.systinet.platform.tool.ToolInfo;

/**
 * Publishing tool info for save phase.
 */
public class PublishingSaveToolInfo implements ToolInfo {

    /**
     * {@inheritDoc}
     */
    public String getToolBeanName() {
        // Carries no data. Must equal PublishingSaveTool.BEAN_NAME; the save tool reads its input
        // from the report instead.
        return "sc-publishing-async.publishingSaveTool";
    }
}
