/*
 * Implements the asynchronous publishing API by wrapping each request in a tool info and passing
 * it to the tool manager, which runs the matching publishing tool and returns an index report
 * artifact path that identifies the operation. Two-phase publishing runs as a report with three
 * phases. prepareAsync runs phase 1, which stores the archive, and phase 2, which prepares it;
 * saveAsync(String) later runs phase 3 on the same report path. Single-phase publishing, the
 * legacy save and rollback each run as one local async task. The report path is also the key for
 * cancel and for the user request and response exchange.
 */
package com.hp.systinet.publishing.async.impl;

import com.hp.systinet.lang.Pair;
import com.hp.systinet.publishing.PublisherResult;
import com.hp.systinet.publishing.async.AsyncPublishing;
import com.hp.systinet.publishing.async.PublishingPrePrepareToolInfo;
import com.hp.systinet.publishing.async.PublishingPrepareToolInfo;
import com.hp.systinet.publishing.async.PublishingSaveToolInfo;
import com.hp.systinet.publishing.async.PublishingToolInfo;
import com.hp.systinet.publishing.async.RollbackToolInfo;
import com.hp.systinet.publishing.async.SinglePhasePublishingToolInfo;
import com.hp.systinet.publishing.async.l10n.L10nPublishingAsync;
import com.hp.systinet.publishing.l10n.L10nPublishing;
import com.hp.systinet.publishing.options.Options;
import com.hp.systinet.publishing.report.PublishingReport;
import com.hp.systinet.publishing.request.RequestResponse;
import com.hp.systinet.publishing.struct.PublisherInput;
import com.hp.systinet.report.ExecutionReport;
import com.hp.systinet.report.ExecutionReportService;
import com.hp.systinet.repository.IdentifierResolver;
import com.hp.systinet.repository.RepositoryService;
import com.hp.systinet.repository.sdm.ArtifactTool;
import com.hp.systinet.repository.sdm.generated.artifacts.sys.ReportArtifact;
import com.hp.systinet.repository.sdm.generated.artifacts.sys.TaskArtifact;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.DocumentRelationship;
import com.hp.systinet.repository.structures.ArtifactPartSelector;
import com.systinet.platform.tool.SyncMode;
import com.systinet.platform.tool.ToolException;
import com.systinet.platform.tool.ToolManager;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;
import org.springframework.beans.factory.annotation.Required;

public class AsyncPublishingImpl implements AsyncPublishing {
   
    private ToolManager toolManager;


    private ExecutionReportService executionReportService;

    /**
     * Localization key for the prepare task name, with the archive name as its one parameter;
     * publish uses a different key.
     */
    private static final String TASK_NAME_L10 = "remote.publishing.task.name.generic_P1";

    private RepositoryService repositoryService;
    private IdentifierResolver identifierResolver;
    private ArtifactTool artifactTool;

    @Required
    public void setToolManager(ToolManager toolManager) {
        this.toolManager = toolManager;
    }

    @Required
    public void setExecutionReportService(ExecutionReportService executionReportService) {
        this.executionReportService = executionReportService;
    }

    /**
     * @param repositoryService repositoryService
     */
    @Required
    public void setRepositoryService(RepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    /**
     * @param identifierResolver identifierResolver
     */
    @Required
    public void setIdentifierResolver(IdentifierResolver identifierResolver) {
        this.identifierResolver = identifierResolver;
    }

    /**
     * @param artifactTool artifactTool
     */
    @Required
    public void setArtifactTool(ArtifactTool artifactTool) {
        this.artifactTool = artifactTool;
    }

    /**
     * @deprecated use {@link #saveAsync(PublisherResult)} instead
     */
    public String saveAsync(PublisherResult publisherResult, String taskName, String taskDescription) throws ToolException {
        // The task name and description are ignored; the task takes its name from the publisher
        // result.
        return saveAsync(publisherResult);
    }

    /**
     * @deprecated use {@link #rollbackAsync(long)} instead
     */
    public String rollbackAsync(long reportId, boolean async, String taskName, String taskDescription)
            throws ToolException {
        // The async flag, task name and description are ignored; rollback always starts
        // asynchronously and is named after the report.
        return rollbackAsync(reportId);
    }

    public String saveAsync(PublisherResult publisherResult) throws ToolException {
        // The whole result travels inside the tool info, and the task runs under the result's own
        // task name with a single space as its description.
        return toolManager.executeTaskAsyncLocally(publisherResult.getTaskName(), " ", new PublishingToolInfo(publisherResult)).indexReportArtifactPath;
    }

    public void saveAsync(String indexReportArtifactPath) throws ToolException {
        // Phase 3 of the report created by prepareAsync: the phase count constant also serves as
        // the number of the last phase, and the save tool reads the prepared result back from that
        // report.
        toolManager.executeReportPhase(SyncMode.ASYNC, ASYNC_PREPARE_PHASE_COUNT, indexReportArtifactPath, new PublishingSaveToolInfo());
    }

    public String prepareAsync(String locationPath, List<Options> optionsList, String zipName, Map<String, ?> additionalParams, InputStream archiveStream) throws ToolException {            
        String taskName = new L10nPublishing(TASK_NAME_L10, new Object[]{zipName}).toString();
        // Phase 1 runs synchronously, so the archive stream is already stored on the report when
        // phase 2 is started on the returned path.
        String indexReportArtifactPath = toolManager.executeFirstReportPhase(SyncMode.SYNC, ASYNC_PREPARE_PHASE_COUNT,
            taskName, " ",
            new PublishingPrePrepareToolInfo(archiveStream)).indexReportArtifactPath;
        // The returned path is the one the caller passes later to saveAsync(String), cancel and
        // the request methods.
        return toolManager.executeReportPhase(SyncMode.ASYNC, ASYNC_PREPARE_PREPARE_PHASE,
            indexReportArtifactPath, new PublishingPrepareToolInfo(locationPath, optionsList, additionalParams)).indexReportArtifactPath;
    }


    public String rollbackAsync(long reportId) throws ToolException {
        // The report is loaded first, so an unknown id fails here with a localized error before
        // any task starts, and the task can be named after the report.
        ExecutionReport report = executionReportService.getReport(reportId, ExecutionReport.class);
        if (report == null) {
            throw new ToolException(
                    new L10nPublishingAsync("report.not.found", Long.valueOf(reportId)).getString());
        }

        String taskName = new L10nPublishing("publishing.task.name.rollback_P1", new Object[]{report.getName()}).toString();
        return toolManager.executeTaskAsyncLocally(taskName, " ", new RollbackToolInfo(reportId)).indexReportArtifactPath;
    }

    /**
     * Cancel publishing.
     * Stops the task associated with the given index report.
     *
     * @param indexReportArtifactPath of index report artifact
     * @throws ToolException if any error occurs
     */
    public void cancel(String indexReportArtifactPath) throws ToolException {        
        // Only the task part of the report artifact is requested, because the task relationship is
        // all this method reads.
        ReportArtifact reportArtifact = (ReportArtifact) repositoryService.getArtifact(identifierResolver.getArtifactUuid(indexReportArtifactPath), new ArtifactPartSelector("task"));
        DocumentRelationship taskRelationship = reportArtifact.getTask();
        // Without a linked task there is nothing to stop, so the call returns quietly instead of
        // failing.
        if (taskRelationship == null) {
            return;
        }
        Uuid taskId = taskRelationship.getTargetId();
        TaskArtifact task = (TaskArtifact) repositoryService.getArtifact(taskId);
        // The tool manager stops tasks by artifact path, so the task UUID is resolved to its
        // artifact and then to its REST path.
        String taskPath = artifactTool.asRestProperties(task).get_path();
        toolManager.stopTask(taskPath);
    }

    public String publish(PublisherInput publisherInput, List<Options> optionsList) throws ToolException {
        String taskName = new L10nPublishing("publishing.task.name.generic_P1", new Object[]{publisherInput.getName()}).toString();
        return toolManager.executeTaskAsyncLocally(taskName, " ", new SinglePhasePublishingToolInfo(publisherInput,
            optionsList)).indexReportArtifactPath;

    }

    /**
     * {@inheritDoc}
     */
    public RequestResponse getUserRequest(String indexReportArtifactPath) throws ToolException {
        PublishingReport report = getReport(indexReportArtifactPath);
        // The current request arrives as its request number paired with a stream holding the
        // serialized RequestResponse; when no request is pending it is null, and null is returned.
        Pair<Integer, InputStream> currentRequest = executionReportService.getCurrentRequest(report.getId());
        RequestResponse response = null;
        if (currentRequest != null) {
            response = (RequestResponse) SerializationUtils.deserialize(currentRequest.getSecond());
            // The request number is stored outside the serialized object, so it is copied onto the
            // response; setUserResponse sends it back to match the answer to this request.
            response.setReqNum(currentRequest.getFirst());
        }

        return response;

    }

    /**
     * {@inheritDoc}
     */
    public void setUserResponse(String indexReportArtifactPath, RequestResponse response) throws ToolException {
        PublishingReport report = getReport(indexReportArtifactPath);
        // The response is stored Java-serialized under its request number, the same form
        // getUserRequest deserializes.
        executionReportService.setResponse(report.getId(), response.getReqNum(), SerializationUtils.serialize(response));
    }

    private PublishingReport getReport(String indexReportArtifactPath) throws ToolException {
        // When several reports match the path, only the first is used; when none match, a
        // localized not-found error is thrown, so callers never receive null.
        List<PublishingReport> reports = executionReportService.findReport(indexReportArtifactPath, PublishingReport.class);
        if (!reports.isEmpty()) {
            return reports.get(0);
        }
        throw new ToolException(
                new L10nPublishingAsync("report.not.found", indexReportArtifactPath).getString());
    }

}
