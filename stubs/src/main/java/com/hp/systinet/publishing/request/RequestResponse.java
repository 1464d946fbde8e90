// Stand-in for the host publishing engine's question to the user and its answer.
package com.hp.systinet.publishing.request;

import java.io.Serializable;

/** A question of a running publishing and the user's answer: TRUE keeps local changes. */
public class RequestResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int reqNum;
    private final String request;
    private Boolean response;

    /** @param request the question */
    public RequestResponse(String request) {
        this.request = request;
    }

    /** @return request number */
    public int getReqNum() {
        return reqNum;
    }

    /** @param reqNum request number */
    public void setReqNum(int reqNum) {
        this.reqNum = reqNum;
    }

    /** @return the question */
    public String getRequest() {
        return request;
    }

    /** @return the answer: TRUE keeps local changes */
    public Boolean getResponse() {
        return response;
    }

    /** @param response the answer: TRUE keeps local changes */
    public void setResponse(Boolean response) {
        this.response = response;
    }
}
