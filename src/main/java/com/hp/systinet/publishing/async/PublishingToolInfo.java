package com.hp.systinet.publishing.async;

import com.hp.systinet.publishing.PublisherResult;
import com.systinet.platform.tool.ToolInfo;

/**
 * Legacy tool info.
 */
public class PublishingToolInfo implements ToolInfo {

    /**
     * The default Spring bean ID of the {@link com.systinet.platform.tool.Tool} that this class offers
     * information for.
     */
    public String getToolBeanName() {
        return "sc-publishing-async.publishingTool";
    }

    /**
     * Transient, so a serialized copy loses the result. The legacy tool needs this instance as it
     * was created.
     */
    private transient PublisherResult publisherResult;

    /**
     * Legacy constructor.
     * 
     * @param publisherResult result
     */
    public PublishingToolInfo(PublisherResult publisherResult) {
        this.publisherResult = publisherResult;
    }

    /**
     * Getter for {@link PublisherResult}
     * 
     * @return result
     */
    public PublisherResult getPublisherResult() {
        return publisherResult;
    }

}
