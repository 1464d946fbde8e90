package com.hp.systinet.publishing.async;

import com.hp.systinet.publishing.PublisherResult;
import com.hp.systinet.publishing.options.Options;
import com.hp.systinet.publishing.request.RequestResponse;
import com.hp.systinet.publishing.struct.PublisherInput;
import com.systinet.platform.tool.ToolException;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous interface to Publishing API. Supports both two-phase and single-phase publishing.
 */
public interface AsyncPublishing {
    /**
     * The default Spring bean ID of the AsyncPublishing instance
     */
    String BEAN_ID = "sc-publishing-async.asyncPublishing";

    /**
     * Phase number of the prepare phase
     */
    int ASYNC_PREPARE_PREPARE_PHASE = 2;
    /**
     * Phase count
     */
    int ASYNC_PREPARE_PHASE_COUNT = 3;

    /**
     * Starts publishing a {@link com.hp.systinet.publishing.PublisherResult} asynchronously.
     * This method is deprecated. Use {@link #saveAsync(PublisherResult)} instead.
     * 
     * @param publisherResult result from prepare phase
     * @param taskName task name
     * @param taskDescription task description
     * @return the index report artifact path
     * @throws ToolException if an error occurs
     * @see #prepareAsync(String, List, String, Map, InputStream)
     */
    @Deprecated
    String saveAsync(PublisherResult publisherResult, String taskName, String taskDescription) throws ToolException;

    /**
     * Starts rollback of publishing operation.
     * 
     * @param reportId long id of report
     * @param async boolean flag
     * @param taskName task name
     * @param taskDescription task description
     * @return the index report artifact path
     * @throws ToolException if an error occurs
     * @deprecated use {@link #rollbackAsync(long)} instead
     */
    @Deprecated
    String rollbackAsync(long reportId, boolean async, String taskName, String taskDescription)
      throws ToolException;

    /**
     * Starts publishing a {@link com.hp.systinet.publishing.PublisherResult} asynchronously.
     * 
     * @param publisherResult result from prepare phase
     * @return the index report artifact path
     * @throws ToolException if an error occurs
     * @see #prepareAsync(String, List, String, Map, InputStream)
     */
    String saveAsync(PublisherResult publisherResult) throws ToolException;

    /**
     * Saves the result of a prepare operation. The given {@link PublisherResult} must be stored in the
     * provided index artifact log.
     * 
     * @param indexReportArtifactPath path to the report artifact
     * @throws ToolException if an error occurs
     * @see #prepareAsync(String, List, String, Map, InputStream)
     */
    void saveAsync(String indexReportArtifactPath) throws ToolException;

    /**
     * Starts the prepare phase of the asynchronous publishing operation. After the prepare phase is completed,
     * the user can start saving a {@link PublisherResult} by calling {@link #saveAsync(String)}.
     * Returns the index report artifact path.
     * 
     * @param locationPath location path for publishing
     * @param optionsList list of {@link Options}
     * @param zipFilename name of the archive, used in the task name
     * @param additionalParameters additional parameters
     * @param archiveStream data stream with archived package file
     * @return the index report artifact path
     * @throws ToolException if an error occurs
     * @see com.hp.systinet.publishing.options.PublishingOption
     */
    String prepareAsync(String locationPath, List<Options> optionsList, String zipFilename,
      Map<String, ?> additionalParameters, InputStream archiveStream) throws ToolException;

    /**
     * Starts rollback of publishing operation.
     * 
     * @param reportId id of index report
     * @return the index report artifact path
     * @throws ToolException if an error occurs
     */
    String rollbackAsync(long reportId) throws ToolException;

    /**
     * Cancels publishing operation.
     * 
     * @param indexReportArtifactPath of index report artifact
     * @throws ToolException if an error occurs
     */
    void cancel(String indexReportArtifactPath) throws ToolException;

    /**
     * Starts single-phase publishing asynchronously.
     *
     * @param publisherInput parameter
     * @param optionsList list of options
     * @return path of generated report artifact
     * @throws ToolException if an error occurs
     */
    String publish(PublisherInput publisherInput, List<Options> optionsList) throws ToolException;

    /**
     * Returns the current user request of the publishing operation.
     * @param indexReportArtifactPath path to report index artifact
     * @return the current request, or null if there is none
     * @throws ToolException if an error occurs
     */
    RequestResponse getUserRequest(String indexReportArtifactPath) throws ToolException;

    /**
     * Set response to the user request.
     * @param indexReportArtifactPath path to report index artifact
     * @param response response
     * @throws ToolException if an error occurs
     */
    void setUserResponse(String indexReportArtifactPath, RequestResponse response) throws ToolException;

}
