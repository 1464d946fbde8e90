import com.hp.systinet.publishing.PublisherRecord;
import com.hp.systinet.publishing.PublisherResult;
import com.hp.systinet.publishing.async.AsyncPublishing;
import com.hp.systinet.publishing.util.DataTypeConvertor;
import com.hp.systinet.report.ExecutionReport;
import com.hp.systinet.report.ExecutionReportService;
import com.hp.systinet.repository.RepositoryService;
import com.hp.systinet.repository.sdm.generated.artifacts.sys.DocumentArtifact;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Publishes a zip archive in two phases as the server does: prepare, show the prepared records, save, show
 * the documents now in the repository. Arguments: ARCHIVE LOCATION.
 */
public class PublishingExample {

    /**
     * @param args the archive and the location path
     * @throws Exception if a step fails
     */
    public static void main(String[] args) throws Exception {
        // The host's part: the platform's context and the module's.
        try (ClassPathXmlApplicationContext context =
               new ClassPathXmlApplicationContext("sc-platform.xml", "sc-publishing-async.xml")) {
            AsyncPublishing publishing = context.getBean(AsyncPublishing.BEAN_ID, AsyncPublishing.class);
            ExecutionReportService reports = context.getBean(ExecutionReportService.class);
            File archive = new File(args[0]);
            String path;
            try (InputStream stream = new FileInputStream(archive)) {
                path = publishing.prepareAsync(args[1], null, archive.getName(), null, stream);
            }
            ExecutionReport report = reports.findReport(path, ExecutionReport.class).get(0);
            if (!waitFor(report)) {
                return;
            }
            PublisherResult result = context.getBean(DataTypeConvertor.class)
                .getPublisherResultAsObject(reports.getReportBlobProperty(report.getId(), "publishing_result"));
            for (PublisherRecord record : result.list()) {
                System.out.println("prepared: " + record);
            }
            publishing.saveAsync(path);
            if (waitFor(report)) {
                for (DocumentArtifact document : context.getBean(RepositoryService.class).findAll(DocumentArtifact.class)) {
                    System.out.println("saved: " + document.get_path());
                }
            }
        }
    }

    /** Waits for the phase to end and prints how it ended; true when it finished. */
    private static boolean waitFor(ExecutionReport report) throws InterruptedException {
        while (report.getStatus() == ExecutionReport.Status.RUNNING) {
            Thread.sleep(50);
        }
        System.out.println(report.getName() + ": " + report.getStatus()
            + (report.getMessage() == null ? "" : " " + report.getMessage()));
        return report.getStatus() == ExecutionReport.Status.FINISHED;
    }
}
