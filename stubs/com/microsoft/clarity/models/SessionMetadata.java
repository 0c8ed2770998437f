// Stand-in for the Clarity session-recording SDK: identity of a recorded session.
package com.microsoft.clarity.models;

public class SessionMetadata {

    public final String sessionId;
    public final String userId;
    public final String projectId;
    public final String version;
    public final long timestamp;
    public final int pageNum;
    public final boolean isNew;
    public final String ingestUrl;

    public SessionMetadata(String sessionId, String userId, String projectId, String version, long timestamp,
            int pageNum, boolean isNew, String ingestUrl) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.projectId = projectId;
        this.version = version;
        this.timestamp = timestamp;
        this.pageNum = pageNum;
        this.isNew = isNew;
        this.ingestUrl = ingestUrl;
    }
}
