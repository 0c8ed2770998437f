// Stand-in for the APM SDK: the activities (by class name) whose page events are measured.
package com.taobao.monitor.impl.processor.launcher;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PageList {

    private static final Set<String> WHITE_PAGES = new CopyOnWriteArraySet<>();

    public static void addWhitePage(String pageName) {
        if (pageName != null) {
            WHITE_PAGES.add(pageName);
        }
    }
}
