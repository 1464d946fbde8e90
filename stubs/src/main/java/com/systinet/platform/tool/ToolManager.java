// Stand-in for the host platform's tool manager.
package com.systinet.platform.tool;

/** Runs tasks and their phases with the tools their infos name. */
public class ToolManager {

    /**
     * Starts a task and runs its first phase.
     *
     * @param mode how the phase runs
     * @param phaseCount number of phases of the task
     * @param taskName task name
     * @param taskDescription task description
     * @param toolInfo the phase's info
     * @return the task's index report artifact path
     * @throws ToolException if a SYNC phase fails
     */
    public ToolExecutionResult executeFirstReportPhase(SyncMode mode, int phaseCount, String taskName,
      String taskDescription, ToolInfo toolInfo) throws ToolException {
        throw new UnsupportedOperationException();
    }

    /**
     * Runs a further phase of a task on its report.
     *
     * @param mode how the phase runs
     * @param phase phase number
     * @param indexReportArtifactPath the task's index report artifact path
     * @param toolInfo the phase's info
     * @return the task's index report artifact path
     * @throws ToolException if a SYNC phase fails
     */
    public ToolExecutionResult executeReportPhase(SyncMode mode, int phase, String indexReportArtifactPath,
      ToolInfo toolInfo) throws ToolException {
        throw new UnsupportedOperationException();
    }

    /**
     * Runs a one-phase task on the worker.
     *
     * @param taskName task name
     * @param taskDescription task description
     * @param toolInfo the task's info
     * @return the task's index report artifact path
     * @throws ToolException if the task cannot be started
     */
    public ToolExecutionResult executeTaskAsyncLocally(String taskName, String taskDescription, ToolInfo toolInfo)
      throws ToolException {
        throw new UnsupportedOperationException();
    }

    /** Stops the tool running the task. @param taskPath path of the task artifact */
    public void stopTask(String taskPath) {
        throw new UnsupportedOperationException();
    }
}
