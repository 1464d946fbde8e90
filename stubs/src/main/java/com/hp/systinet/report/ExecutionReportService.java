// Stand-in for the host platform's execution report service: reports, blobs and user requests in memory.
package com.hp.systinet.report;

import com.hp.systinet.lang.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.IOUtils;

/** Reports by id and by index report artifact path, with their blobs and their questions to the user. */
public class ExecutionReportService {

    private final AtomicLong lastId = new AtomicLong();
    private final Map<Long, ExecutionReport> reports = new ConcurrentHashMap<>();
    private final Map<Long, String> paths = new ConcurrentHashMap<>();
    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    /** Per report, its requests in order: each the question and the answer (null until answered). */
    private final Map<Long, List<byte[][]>> requests = new ConcurrentHashMap<>();

    /**
     * Adds a report and gives it its id.
     *
     * @param report the report
     * @param path path of its index report artifact
     * @return the report id
     */
    public long addReport(ExecutionReport report, String path) {
        report.setId(lastId.incrementAndGet());
        reports.put(report.getId(), report);
        paths.put(report.getId(), path);
        return report.getId();
    }

    /**
     * @param id report id
     * @param type report type
     * @param <T> report type
     * @return the report, or null if there is none of that type
     */
    public <T extends ExecutionReport> T getReport(long id, Class<T> type) {
        ExecutionReport report = reports.get(id);
        return type.isInstance(report) ? type.cast(report) : null;
    }

    /**
     * @param path path of the index report artifact
     * @param type report type
     * @param <T> report type
     * @return the reports of that type at the path
     */
    public <T extends ExecutionReport> List<T> findReport(String path, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Map.Entry<Long, String> entry : paths.entrySet()) {
            if (entry.getValue().equals(path)) {
                T report = getReport(entry.getKey(), type);
                if (report != null) {
                    found.add(report);
                }
            }
        }
        return found;
    }

    /**
     * Reads the stream and stores its bytes with the report.
     *
     * @param id report id
     * @param key blob key
     * @param data blob content
     */
    public void setReportBlobProperty(long id, String key, InputStream data) {
        try {
            blobs.put(id + "/" + key, IOUtils.toByteArray(data));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @param id report id
     * @param key blob key
     * @return the blob content, or null
     */
    public InputStream getReportBlobProperty(long id, String key) {
        byte[] data = blobs.get(id + "/" + key);
        return data == null ? null : new ByteArrayInputStream(data);
    }

    /**
     * @param id report id
     * @param question the serialized question
     * @return the request number
     */
    public synchronized int addRequest(long id, byte[] question) {
        List<byte[][]> list = requests.computeIfAbsent(id, k -> new ArrayList<>());
        list.add(new byte[][] {question, null});
        return list.size();
    }

    /**
     * @param id report id
     * @return the oldest unanswered request as its number and the question, or null
     */
    public synchronized Pair<Integer, InputStream> getCurrentRequest(long id) {
        List<byte[][]> list = requests.getOrDefault(id, new ArrayList<>());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)[1] == null) {
                return new Pair<Integer, InputStream>(i + 1, new ByteArrayInputStream(list.get(i)[0]));
            }
        }
        return null;
    }

    /**
     * Answers a request; an unknown request is left alone.
     *
     * @param id report id
     * @param reqNum request number
     * @param response the serialized answer
     */
    public synchronized void setResponse(long id, int reqNum, byte[] response) {
        byte[][] request = findRequest(id, reqNum);
        if (request != null) {
            request[1] = response;
        }
    }

    /**
     * @param id report id
     * @param reqNum request number
     * @return the serialized answer, or null while there is none
     */
    public synchronized byte[] getResponse(long id, int reqNum) {
        byte[][] request = findRequest(id, reqNum);
        return request == null ? null : request[1];
    }

    private byte[][] findRequest(long id, int reqNum) {
        List<byte[][]> list = requests.get(id);
        return list == null || reqNum < 1 || reqNum > list.size() ? null : list.get(reqNum - 1);
    }
}
