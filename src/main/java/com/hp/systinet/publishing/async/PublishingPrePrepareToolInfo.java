package com.hp.systinet.publishing.async;

import com.systinet.platform.tool.ToolInfo;

import java.io.InputStream;

/**
 * Publishing tool info for "pre-prepare" phase.
 */
public class PublishingPrePrepareToolInfo implements ToolInfo {

    /**
     * The default Spring bean ID of the {@link com.systinet.platform.tool.Tool} that this class offers
     * information for.
     */
    public String getToolBeanName() {
        // Must equal PublishingPrePrepareTool.BEAN_NAME so this info and its tool stay paired.
        return "sc-publishing-async.publishingPrePrepareTool";
    }

    /**
     * Held as given; this class never reads or closes it. The pre-prepare tool copies it into the
     * report.
     */
    private InputStream zipStream;

    /**
     * Constructor with {@link java.io.InputStream} representing content of the archive for the prepare
     * phase.
     * 
     * @param zipStream input stream with archive
     */
    public PublishingPrePrepareToolInfo(InputStream zipStream) {
        this.zipStream = zipStream;
    }

    public InputStream getZipStream() {
        return zipStream;
    }

}
