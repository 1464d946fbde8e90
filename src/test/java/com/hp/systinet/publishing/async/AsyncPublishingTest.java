/*
 * Drives AsyncPublishing end to end through real Spring contexts. Each test builds a zip in a
 * temporary folder and starts a job, then polls the job's execution report until it leaves RUNNING
 * before it checks the repository. The helpers work as a chain: zip builds the archive, prepare or
 * publish starts the job, await polls the report, prepared reads the serialized PublisherResult
 * back from the report blob, and question polls for a pending user request. Both phases of a
 * two-phase job are awaited on the same report path.
 */
package com.hp.systinet.publishing.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.systinet.publishing.PublisherRecord;
import com.hp.systinet.publishing.PublisherResult;
import com.hp.systinet.publishing.async.l10n.L10nPublishingAsync;
import com.hp.systinet.publishing.l10n.L10nPublishing;
import com.hp.systinet.publishing.request.RequestResponse;
import com.hp.systinet.publishing.struct.PublisherInput;
import com.hp.systinet.publishing.struct.ResourceStatus;
import com.hp.systinet.publishing.util.DataTypeConvertor;
import com.hp.systinet.report.ExecutionReport;
import com.hp.systinet.report.ExecutionReport.Status;
import com.hp.systinet.report.ExecutionReportService;
import com.hp.systinet.repository.RepositoryService;
import com.hp.systinet.repository.sdm.generated.artifacts.sys.DocumentArtifact;
import com.hp.systinet.repository.sdm.generated.artifacts.sys.ReportArtifact;
import com.hp.systinet.repository.sdm.generated.artifacts.sys.TaskArtifact;
import com.systinet.platform.tool.ToolException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The jobs of AsyncPublishing, through the platform's and the module's Spring contexts.
 */
public class AsyncPublishingTest {

    /**
     * Gives each test its own directory for archives, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ClassPathXmlApplicationContext context;
    private AsyncPublishing publishing;
    private ExecutionReportService reports;
    private RepositoryService repository;

    /**
     * Runs before each test, so each test gets a new context and looks its beans up from that
     * context.
     */
    @Before
    public void startContexts() {
        context = new ClassPathXmlApplicationContext("sc-platform.xml", "sc-publishing-async.xml");
        publishing = context.getBean(AsyncPublishing.BEAN_ID, AsyncPublishing.class);
        reports = context.getBean(ExecutionReportService.class);
        repository = context.getBean(RepositoryService.class);
    }

    @After
    public void closeContexts() {
        // Closing the context after each test stops its beans before the next test builds a new
        // context.
        context.close();
    }

    /** A zip of the given entry names and contents. */
    private File zip(String... namesAndContents) throws Exception {
        // The rule creates the file empty, and the zip stream then writes over it.
        File file = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Arguments alternate between name and content; with an odd count, the last name's
            // entry is opened and then i + 1 throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndContents[i]));
                // Contents are written as UTF-8, so "<a/>" becomes 4 bytes.
                zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /** Waits for the task's current phase to end. */
    private ExecutionReport await(String path) throws InterruptedException {
        // get(0) needs the start call to have already created a report at the path; if the list is
        // empty, it throws.
        ExecutionReport report = reports.findReport(path, ExecutionReport.class).get(0);
        // Polls at most 200 times at 50 ms, about 10 seconds, then returns the report even if it
        // is still RUNNING, so a hung job shows up as a failed status assertion rather than a hung
        // test.
        for (int i = 0; i < 200 && report.getStatus() == Status.RUNNING; i++) {
            Thread.sleep(50);
        }
        return report;
    }

    /** Runs both prepare phases and returns the index report path. */
    private String prepare(File archive, Map<String, ?> params) throws Exception {
        try (InputStream stream = new FileInputStream(archive)) {
            // Entries are published under /docs, so a.xml becomes /docs/a.xml.
            String path = publishing.prepareAsync("/docs", null, archive.getName(), params, stream);
            // The prepare must end FINISHED before the path is handed to saveAsync or read by
            // prepared.
            assertEquals(Status.FINISHED, await(path).getStatus());
            return path;
        }
    }

    private PublisherResult prepared(String path) throws Exception {
        // Awaiting first ensures the prepare has ended before the blob publishing_result is read
        // and deserialized.
        long id = await(path).getId();
        return context.getBean(DataTypeConvertor.class)
            .getPublisherResultAsObject(reports.getReportBlobProperty(id, "publishing_result"));
    }

    private DocumentArtifact document(String path) {
        // Returns null when nothing is at the path; the cast throws if something other than a
        // document is there.
        return (DocumentArtifact) repository.findByPath(path);
    }

    private String publish(String... namesAndContents) throws Exception {
        // Returns the path of the job's report, which callers pass to await or question.
        return publishing.publish(PublisherInput.lazyZip(zip(namesAndContents), "/docs"), null);
    }

    @Test
    public void twoPhasePrepareThenSave() throws Exception {
        // The domain sales is expected back as the domain of the saved documents once the save has
        // run.
        String path = prepare(zip("a.xml", "<a/>", "b.xml", "<b/>"), Collections.singletonMap("domain", "sales"));
        // Prepare on its own writes nothing to the repository.
        assertNull(document("/docs/a.xml"));

        publishing.saveAsync(path);
        ExecutionReport report = await(path);
        assertEquals(Status.FINISHED, report.getStatus());
        assertEquals("sales", document("/docs/a.xml").getDomain());
        // Saved documents carry the id of the report of the job that saved them, and rollback
        // matches on that id.
        assertEquals(report.getId(), document("/docs/b.xml").getReportId());
        ReportArtifact artifact = (ReportArtifact) repository.findByPath(path);
        assertEquals("publishing", artifact.getReportRendererId().getValue());
        // The report artifact's category and application are fixed values that the test expects
        // for a publishing.
        assertEquals(5555, artifact.getCategory());
        assertEquals(11111, artifact.getApplication());
    }

    @Test
    public void keepLocalChangesKeepsOrOverwritesDocuments() throws Exception {
        await(publish("a.xml", "<a/>"));
        DocumentArtifact original = document("/docs/a.xml");

        // With keepLocalChanges TRUE, the collision with the existing /docs/a.xml is recorded as
        // UNCHANGED with one warning, and the save leaves the original document, with the same id,
        // in place.
        String keep = prepare(zip("a.xml", "<a2/>"), Collections.singletonMap("keepLocalChanges", Boolean.TRUE));
        PublisherRecord kept = prepared(keep).list().get(0);
        assertEquals(ResourceStatus.UNCHANGED, kept.getStatus());
        assertEquals(1, kept.getWarnings().size());
        publishing.saveAsync(keep);
        await(keep);
        assertEquals(original.getId(), document("/docs/a.xml").getId());

        // With FALSE, the same collision is prepared as UPDATED instead.
        String overwrite = prepare(zip("a.xml", "<a3/>"), Collections.singletonMap("keepLocalChanges", Boolean.FALSE));
        assertEquals(ResourceStatus.UPDATED, prepared(overwrite).list().get(0).getStatus());
    }

    @Test
    public void singlePhasePublishSavesOrFailsWithInvalidCode() throws Exception {
        ExecutionReport report = await(publish("a.xml", "<a/>"));
        assertEquals(Status.FINISHED, report.getStatus());
        assertEquals(report.getId(), document("/docs/a.xml").getReportId());

        // One malformed entry fails the whole job with message 112, the code the result rule gives
        // whenever any record is INVALID.
        ExecutionReport invalid = await(publish("b.xml", "<b/>", "c.xml", "not xml"));
        assertEquals(Status.FAILED, invalid.getStatus());
        assertEquals("112", invalid.getMessage());
    }

    @Test
    public void legacySaveOfPreparedResult() throws Exception {
        PublisherResult result = prepared(prepare(zip("a.xml", "<a/>"), null));

        // saveAsync with a PublisherResult instead of a path starts a new job and returns that
        // job's report path; the saved document gets the new report's id.
        ExecutionReport report = await(publishing.saveAsync(result));
        assertEquals(Status.FINISHED, report.getStatus());
        assertEquals(report.getId(), document("/docs/a.xml").getReportId());
    }

    @Test
    public void rollbackRemovesWhatThePublishSaved() throws Exception {
        ExecutionReport published = await(publish("a.xml", "<a/>"));

        // Rollback takes the publishing's report id, not its path, and removes the documents whose
        // report id matches it.
        String path = publishing.rollbackAsync(published.getId());
        ExecutionReport rollback = await(path);
        assertEquals(Status.FINISHED, rollback.getStatus());
        ReportArtifact artifact = (ReportArtifact) repository.findByPath(path);
        assertEquals("publishingRollback", artifact.getReportRendererId().getValue());
        assertEquals(7777, artifact.getCategory());
        assertNull(document("/docs/a.xml"));
        // The rollback's name is built from the publishing's name with the message key
        // rollback_P1.
        assertEquals(new L10nPublishing("publishing.task.name.rollback_P1", published.getName()).getString(),
            rollback.getName());

        // Counting tasks before and after shows that an unknown report id is rejected before any
        // task is created.
        int tasks = repository.findAll(TaskArtifact.class).size();
        try {
            publishing.rollbackAsync(999);
            fail("unknown report rolled back");
        } catch (ToolException e) {
            // The expected text is built with the same key and parameter, so the comparison holds
            // in any locale.
            assertEquals(new L10nPublishingAsync("report.not.found", 999L).getString(), e.getMessage());
        }
        assertEquals(tasks, repository.findAll(TaskArtifact.class).size());
    }

    /** Waits for the question of the publishing at the path. */
    private RequestResponse question(String path) throws Exception {
        // getUserRequest returns null until the publishing has posted a question.
        for (int i = 0; i < 200; i++) {
            RequestResponse request = publishing.getUserRequest(path);
            if (request != null) {
                return request;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no question asked");
    }

    @Test
    public void userRequestIsAnswered() throws Exception {
        await(publish("a.xml", "<a/>"));
        DocumentArtifact original = document("/docs/a.xml");
        // No keepLocalChanges parameter is given, so the collision with /docs/a.xml is put to the
        // user as a question and the job waits for the answer.
        String path = publish("a.xml", "<a2/>");

        RequestResponse request = question(path);
        assertEquals(1, request.getReqNum());
        assertTrue(request.getRequest().contains("/docs/a.xml"));
        // TRUE keeps the local document; the answer goes back through setUserResponse on the same
        // path.
        request.setResponse(Boolean.TRUE);
        publishing.setUserResponse(path, request);
        ExecutionReport report = await(path);
        // 113 is the code the rule gives when no record is INVALID but some record has warnings,
        // and keeping the document adds one warning.
        assertEquals("113", report.getMessage());
        assertNull(publishing.getUserRequest(path));
        assertEquals(original.getId(), document("/docs/a.xml").getId());

        try {
            // A path with no report throws ToolException, whereas a report with no pending
            // question gives null.
            publishing.getUserRequest("/reports/none");
            fail("request of a path with no report");
        } catch (ToolException e) {
            assertEquals(new L10nPublishingAsync("report.not.found", "/reports/none").getString(), e.getMessage());
        }
    }

    @Test
    public void cancelStopsThePublishingThatWaits() throws Exception {
        await(publish("a.xml", "<a/>"));
        DocumentArtifact original = document("/docs/a.xml");
        // The collision on a.xml makes the job wait on a question before it reaches b.xml, so
        // cancelling while it waits leaves a.xml untouched and b.xml unsaved.
        String path = publish("a.xml", "<a2/>", "b.xml", "<b/>");
        question(path);

        publishing.cancel(path);
        assertEquals(Status.STOPPED, await(path).getStatus());
        assertEquals(original.getId(), document("/docs/a.xml").getId());
        assertNull(document("/docs/b.xml"));

        // This report artifact has no running job behind it, and cancel on it must return without
        // throwing.
        repository.store(new ReportArtifact("/reports/none", null));
        publishing.cancel("/reports/none");
    }
}
