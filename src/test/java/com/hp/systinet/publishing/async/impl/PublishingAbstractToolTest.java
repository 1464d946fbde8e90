/*
 * Checks the order that PublishingAbstractTool.getTaskResultCode applies: 112 if any record is
 * INVALID, otherwise 113 if any record has warnings, otherwise 111, which also covers an empty
 * result.
 */
package com.hp.systinet.publishing.async.impl;

import static org.junit.Assert.assertEquals;

import com.hp.systinet.publishing.PublisherRecord;
import com.hp.systinet.publishing.PublisherResult;
import com.hp.systinet.publishing.struct.ResourceStatus;

import org.junit.Test;

/**
 * The task result code rule of the publishing tools.
 */
public class PublishingAbstractToolTest {

    /**
     * Uses the status as the path suffix, for example /docs/NEW, so each record is distinct.
     */
    private static PublisherRecord record(ResourceStatus status, String... warnings) {
        PublisherRecord record = new PublisherRecord("/docs/" + status, status);
        for (String warning : warnings) {
            record.getWarnings().add(warning);
        }
        return record;
    }

    @Test
    public void resultCodeIsInvalidThenWarningsThenSuccess() {
        PublishingAbstractTool tool = new PublishingTool();
        PublisherResult result = new PublisherResult("a.zip", null);
        assertEquals(111, tool.getTaskResultCode(result));
        result.list().add(record(ResourceStatus.NEW));
        assertEquals(111, tool.getTaskResultCode(result));
        result.list().add(record(ResourceStatus.UNCHANGED, "kept"));
        // A warned record turns 111 into 113; an INVALID record added next outranks the warnings.
        assertEquals(113, tool.getTaskResultCode(result));
        result.list().add(record(ResourceStatus.INVALID));
        assertEquals(112, tool.getTaskResultCode(result));
    }
}
