package com.taobao.message.uicommon.model;

/**
 * The page (activity) that hosts a chat component: it opens other pages and closes itself, and
 * names itself for tracking.
 */
public interface PageHandler {
    void open(PageInfo page, String code);

    void close(String code);

    String getPageName();

    String getPageSpmB();
}
