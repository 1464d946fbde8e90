package com.hp.systinet.publishing.async;

import com.hp.systinet.publishing.options.Options;
import com.systinet.platform.tool.ToolInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Publishing tool info for prepare phase
 */
public class PublishingPrepareToolInfo implements ToolInfo {

    /**
     * The default Spring bean ID of the {@link com.systinet.platform.tool.Tool} that this class offers
     * information for.
     */
    public String getToolBeanName() {
        // Must equal PublishingPrepareTool.BEAN_NAME so this info and its tool stay paired.
        return "sc-publishing-async.publishingPrepareTool";
    }

    private final List<Options> optionsList;
    private final String locationPath;
    private final Map<String, ?> additionalParameters;

    /**
     * Publishing tool info for prepare phase.
     * 
     * @param locationPath location path for publishing
     * @param optionsList list of options
     * @param additionalParameters additional parameters
     */
    public PublishingPrepareToolInfo(String locationPath, List<Options> optionsList,
                                     Map<String, ?> additionalParameters) {
        this.optionsList = optionsList;
        this.locationPath = locationPath;
        this.additionalParameters = additionalParameters;
    }

    /**
     * Getter for options list.
     * 
     * @return list of options
     */
    public List<Options> getOptionsList() {
        // Returned as given, so callers share the list passed to the constructor.
        return optionsList;
    }

    /**
     * Getter for locationPath path.
     * 
     * @return location path
     */
    public String getLocationPath() {
        return locationPath;
    }

    /**
     * Getter for additional parameters.
     * 
     * @return additional parameters
     */
    public Map<String, ?> getAdditionalParameters() {
        // Returns a read-only view over the caller's map, so later changes by the map's owner
        // still show through. Null stays null, which PublishingPrepareTool checks for.
        return additionalParameters == null ? null : Collections.unmodifiableMap(additionalParameters);
    }

}
