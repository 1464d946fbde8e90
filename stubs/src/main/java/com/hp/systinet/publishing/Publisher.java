// Stand-in for the host publishing engine's publisher: prepares archive entries as records, saves them as documents.
package com.hp.systinet.publishing;

import com.hp.systinet.publishing.options.Options;
import com.hp.systinet.publishing.report.PublishingReport;
import com.hp.systinet.publishing.request.RequestResponse;
import com.hp.systinet.publishing.struct.PublisherInput;
import com.hp.systinet.publishing.struct.ResourceStatus;
import com.hp.systinet.report.ExecutionReportService;
import com.hp.systinet.report.ExecutionReportWriter;
import com.hp.systinet.repository.RepositoryService;
import com.hp.systinet.repository.sdm.generated.artifacts.sys.DocumentArtifact;
import com.systinet.platform.tool.ToolException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang.SerializationUtils;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Prepares an archive into records and saves them into the repository. */
public class Publisher {

    /** What to do with a document that the repository already holds. */
    public enum CollisionSetting {
        /** Keep the document in the repository. */
        KEEP,
        /** Overwrite it. */
        OVERWRITE
    }

    private ExecutionReportWriter<PublishingReport> reportWriter;
    private String creationDomain;
    private CollisionSetting overwriteChanges;
    private List<Options> optionsList;
    private boolean storeResult = true;
    private volatile boolean stopped;
    private RepositoryService repositoryService;
    private ExecutionReportService executionReportService;

    /** @param repositoryService the repository the documents are saved into */
    public void setRepositoryService(RepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    /** @param executionReportService the service of the task's report */
    public void setExecutionReportService(ExecutionReportService executionReportService) {
        this.executionReportService = executionReportService;
    }

    /** @param reportWriter writer of the running task's report */
    public void setExecutionReportWriter(ExecutionReportWriter<PublishingReport> reportWriter) {
        this.reportWriter = reportWriter;
    }

    /** @param creationDomain domain the documents are saved into */
    public void setCreationDomain(String creationDomain) {
        this.creationDomain = creationDomain;
    }

    /** @param overwriteChanges what to do with documents already there; unset asks the user */
    public void setOverwriteChanges(CollisionSetting overwriteChanges) {
        this.overwriteChanges = overwriteChanges;
    }

    /** @param optionsList publishing options */
    public void setOptionsList(List<Options> optionsList) {
        this.optionsList = optionsList;
    }

    /** @param storeResult whether prepare stores its result with the report */
    public void setStoreResult(boolean storeResult) {
        this.storeResult = storeResult;
    }

    /**
     * Makes a record of each file entry at location/entry name: INVALID when it is not well-formed XML; over a
     * document already there, UNCHANGED with a warning to keep it, UPDATED to overwrite it; else NEW. Stores the
     * result as report blob publishing_result when storeResult.
     *
     * @param input the archive
     * @return its records
     * @throws ToolException if the archive cannot be read or the publishing is stopped
     */
    public synchronized PublisherResult prepare(PublisherInput input) throws ToolException {
        PublisherResult result = new PublisherResult(input.getName(), creationDomain);
        try (ZipFile zip = new ZipFile(input.getFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                if (!entry.isDirectory()) {
                    result.list().add(prepare(input.getLocation() + "/" + entry.getName(), zip, entry));
                }
            }
        } catch (IOException e) {
            throw new ToolException("Cannot read the archive " + input.getName(), e);
        }
        if (storeResult) {
            executionReportService.setReportBlobProperty(reportWriter.getReportId(), "publishing_result",
                new ByteArrayInputStream(SerializationUtils.serialize(result)));
        }
        return result;
    }

    private PublisherRecord prepare(String path, ZipFile zip, ZipEntry entry) throws IOException, ToolException {
        checkStopped();
        try (InputStream in = zip.getInputStream(entry)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler());
        } catch (SAXException | ParserConfigurationException e) {
            return new PublisherRecord(path, ResourceStatus.INVALID);
        }
        if (!(repositoryService.findByPath(path) instanceof DocumentArtifact)) {
            return new PublisherRecord(path, ResourceStatus.NEW);
        }
        if ((overwriteChanges == null ? ask(path) : overwriteChanges) == CollisionSetting.OVERWRITE) {
            return new PublisherRecord(path, ResourceStatus.UPDATED);
        }
        PublisherRecord record = new PublisherRecord(path, ResourceStatus.UNCHANGED);
        record.getWarnings().add("Local changes kept in " + path);
        return record;
    }

    /** Posts the question to the task's report and waits for the answer: TRUE keeps the document. */
    private CollisionSetting ask(String path) throws ToolException {
        long reportId = reportWriter.getReportId();
        RequestResponse question = new RequestResponse("Keep local changes in " + path + "?");
        int reqNum = executionReportService.addRequest(reportId, SerializationUtils.serialize(question));
        byte[] answer;
        while ((answer = executionReportService.getResponse(reportId, reqNum)) == null) {
            checkStopped();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new ToolException(e);
            }
        }
        RequestResponse response = (RequestResponse) SerializationUtils.deserialize(answer);
        return Boolean.TRUE.equals(response.getResponse()) ? CollisionSetting.KEEP : CollisionSetting.OVERWRITE;
    }

    /**
     * Writes a document for each NEW or UPDATED record, with the result's domain and the task's report id.
     *
     * @param result a prepared result
     * @throws ToolException if the publishing is stopped
     */
    public synchronized void save(PublisherResult result) throws ToolException {
        for (PublisherRecord record : result.list()) {
            checkStopped();
            if (record.getStatus() == ResourceStatus.NEW || record.getStatus() == ResourceStatus.UPDATED) {
                repositoryService.store(
                    new DocumentArtifact(record.getPath(), result.getDomain(), reportWriter.getReportId()));
            }
        }
    }

    /** Stops a running prepare or save and returns when it has stopped; at once when none runs. */
    public void stopAndWait() {
        stopped = true;
        synchronized (this) {
            // prepare and save hold this monitor while they run: once it is had, none runs.
        }
    }

    private void checkStopped() throws ToolException {
        if (stopped) {
            throw new ToolException("Publishing stopped");
        }
    }
}
