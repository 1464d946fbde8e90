// Stand-in for the host platform's tool manager: runs tasks in memory, ASYNC ones on one worker thread.
package com.systinet.platform.tool;

import com.hp.systinet.report.ExecutionReport;
import com.hp.systinet.report.ExecutionReport.Status;
import com.hp.systinet.report.ExecutionReportService;
import com.hp.systinet.repository.RepositoryService;
import com.hp.systinet.repository.sdm.generated.artifacts.sys.ReportArtifact;
import com.hp.systinet.repository.sdm.generated.artifacts.sys.TaskArtifact;
import com.hp.systinet.repository.sdm.propertytypes.DocumentRelationship;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Runs tasks and their phases with the tools their infos name. Each task has a report, a task artifact and a
 * report artifact at its index report artifact path; its phases run on that report.
 */
public class ToolManager implements BeanFactoryAware {

    private static final Log log = LogFactory.getLog(ToolManager.class);

    private static final String USER = "admin";

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tool-manager");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicLong lastTask = new AtomicLong();
    /** The running phases by task path. */
    private final Map<String, Run> running = new ConcurrentHashMap<>();
    private BeanFactory beanFactory;
    private ExecutionReportService executionReportService;
    private RepositoryService repositoryService;

    /** @param beanFactory the factory of the tool beans */
    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    /** @param executionReportService the report service */
    public void setExecutionReportService(ExecutionReportService executionReportService) {
        this.executionReportService = executionReportService;
    }

    /** @param repositoryService the repository */
    public void setRepositoryService(RepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    /** Starts a task, its report named after it, and runs its first phase. */
    public ToolExecutionResult executeFirstReportPhase(SyncMode mode, int phaseCount, String taskName,
      String taskDescription, ToolInfo toolInfo) throws ToolException {
        ExecutionReportAwareTool<ExecutionReport> tool = createTool(toolInfo);
        long number = lastTask.incrementAndGet();
        TaskArtifact task = new TaskArtifact("/tasks/" + number);
        ReportArtifact artifact = new ReportArtifact("/reports/" + number, new DocumentRelationship(task.getId()));
        repositoryService.store(task);
        repositoryService.store(artifact);
        ExecutionReport report = tool.createExecutionReport();
        report.setName(taskName);
        executionReportService.addReport(report, artifact.get_path());
        return run(mode, new Run(tool, toolInfo, report, artifact, task.get_path()));
    }

    /** Runs a further phase of a task on its report. */
    public ToolExecutionResult executeReportPhase(SyncMode mode, int phase, String indexReportArtifactPath,
      ToolInfo toolInfo) throws ToolException {
        List<ExecutionReport> reports = executionReportService.findReport(indexReportArtifactPath, ExecutionReport.class);
        ReportArtifact artifact = (ReportArtifact) repositoryService.findByPath(indexReportArtifactPath);
        if (reports.isEmpty() || artifact == null) {
            throw new ToolException("No task report at " + indexReportArtifactPath);
        }
        String taskPath = repositoryService.getArtifact(artifact.getTask().getTargetId()).get_path();
        return run(mode, new Run(createTool(toolInfo), toolInfo, reports.get(0), artifact, taskPath));
    }

    /** Starts a one-phase task on the worker. */
    public ToolExecutionResult executeTaskAsyncLocally(String taskName, String taskDescription, ToolInfo toolInfo)
      throws ToolException {
        return executeFirstReportPhase(SyncMode.ASYNC, 1, taskName, taskDescription, toolInfo);
    }

    /**
     * Stops the tool running the task and marks its report STOPPED; a task not running is left alone.
     *
     * @param taskPath path of the task artifact
     */
    public void stopTask(String taskPath) {
        Run run = running.get(taskPath);
        if (run == null) {
            return;
        }
        run.end(Status.STOPPED, null);
        try {
            run.tool.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private ExecutionReportAwareTool<ExecutionReport> createTool(ToolInfo toolInfo) {
        return (ExecutionReportAwareTool<ExecutionReport>) beanFactory.getBean(toolInfo.getToolBeanName());
    }

    private ToolExecutionResult run(SyncMode mode, Run run) throws ToolException {
        run.report.setStatus(Status.RUNNING);
        run.report.setMessage(null);
        if (mode == SyncMode.SYNC) {
            run.call();
        } else {
            worker.execute(() -> {
                try {
                    run.call();
                } catch (ToolException | RuntimeException e) {
                    log.warn("Task " + run.report.getName() + " failed", e);
                }
            });
        }
        return new ToolExecutionResult(run.artifact.get_path());
    }

    /** One phase of a task. */
    private final class Run {
        private final ExecutionReportAwareTool<ExecutionReport> tool;
        private final ToolInfo toolInfo;
        private final ExecutionReport report;
        private final ReportArtifact artifact;
        private final String taskPath;

        Run(ExecutionReportAwareTool<ExecutionReport> tool, ToolInfo toolInfo, ExecutionReport report,
          ReportArtifact artifact, String taskPath) {
            this.tool = tool;
            this.toolInfo = toolInfo;
            this.report = report;
            this.artifact = artifact;
            this.taskPath = taskPath;
        }

        void call() throws ToolException {
            tool.setExecutionReportWriter(report::getId);
            tool.setToolInfo(toolInfo);
            try {
                tool.prepare(USER, null, taskPath, artifact);
                running.put(taskPath, this);
                tool.execute(USER, null, taskPath, null, artifact.get_path());
                end(Status.FINISHED, null);
            } catch (ToolException | RuntimeException e) {
                end(Status.FAILED, e.getMessage());
                throw e;
            } finally {
                running.remove(taskPath, this);
            }
        }

        /** Records the outcome, unless the report already has one. */
        void end(Status status, String message) {
            synchronized (report) {
                if (report.getStatus() == Status.RUNNING) {
                    report.setMessage(message);
                    report.setStatus(status);
                }
            }
        }
    }
}
