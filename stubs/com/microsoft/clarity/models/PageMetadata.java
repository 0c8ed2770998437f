// Stand-in for the Clarity session-recording SDK: a page of a recorded session.
package com.microsoft.clarity.models;

public class PageMetadata {

    public final SessionMetadata sessionMetadata;
    public final int pageNum;

    public PageMetadata(SessionMetadata sessionMetadata, int pageNum) {
        this.sessionMetadata = sessionMetadata;
        this.pageNum = pageNum;
    }
}
