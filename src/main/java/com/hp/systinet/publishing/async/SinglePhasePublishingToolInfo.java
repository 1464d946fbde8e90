package com.hp.systinet.publishing.async;

import com.hp.systinet.publishing.options.Options;
import com.hp.systinet.publishing.struct.PublisherInput;
import com.systinet.platform.tool.ToolInfo;

import java.util.List;

/**
 * Publishing tool info for single phase publishing.
 *
 * @see com.hp.systinet.publishing.Publisher
 */
public class SinglePhasePublishingToolInfo implements ToolInfo {

    /**
     * Transient, so Java serialization skips it and a deserialized copy has a null input. The
     * options list is kept.
     */
    transient PublisherInput publisherInput;
    private List<Options> optionsList;

    /**
     * The default Spring bean ID of the {@link com.systinet.platform.tool.Tool} that this class offers
     * information for.
     */
    public String getToolBeanName() {
        // Passed to executeTaskAsyncLocally by AsyncPublishingImpl.publish, which runs the whole
        // publish as one task.
        return "sc-publishing-async.singlePhasePublishingTool";
    }


    /**
     * Constructor with publisher input and list of options.
     *
     * @param publisherInput publisher input
     * @param optionsList list of options
     */
    public SinglePhasePublishingToolInfo(PublisherInput publisherInput, List<Options> optionsList) {
        this.publisherInput = publisherInput;
        this.optionsList = optionsList;
    }

    /**
     * Getter for publisher input.
     *
     * @return the input publisher input
     */
    public PublisherInput getPublisherInput() {
        return publisherInput;
    }

    /**
     * Getter for options list.
     *
     * @return list of options
     */
    public List<Options> getOptionsList() {
        return optionsList;
    }


}
