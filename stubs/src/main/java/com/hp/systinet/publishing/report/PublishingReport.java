// Stand-in for the host publishing engine's execution report.
package com.hp.systinet.publishing.report;

import com.hp.systinet.report.ExecutionReport;

/** The report of a publishing task. */
public class PublishingReport extends ExecutionReport {
}
