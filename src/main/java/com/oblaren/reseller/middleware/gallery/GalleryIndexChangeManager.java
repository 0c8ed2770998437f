/*
 * Keeps two process-wide registries, one for index-change listeners and one for report listeners,
 * each mapping a caller-chosen id to a single listener. A launching page registers under an id and
 * passes the id to the gallery, which looks both listeners up and later removes them. Adding under
 * an existing id replaces the previous entry and returns it, as HashMap.put does.
 */
package com.oblaren.reseller.middleware.gallery;

import java.util.HashMap;

public class GalleryIndexChangeManager {

    private static GalleryIndexChangeManager instance;

    /**
     * Created lazily on first call; the class lock keeps two threads from building separate
     * instances.
     */
    public static synchronized GalleryIndexChangeManager getInstance() {
        if (instance == null) {
            instance = new GalleryIndexChangeManager();
        }
        return instance;
    }

    private GalleryIndexChangeManager() {
    }

    private HashMap<String, IGalleryIndexChangeListener> listenerHashMap = new HashMap<>();

    public IGalleryIndexChangeListener findIndexChangeListener(String uniqueId) {
        return listenerHashMap.get(uniqueId);
    }

    public IGalleryIndexChangeListener addIndexChangeListener(String uniqueId, IGalleryIndexChangeListener listener) {
        return listenerHashMap.put(uniqueId, listener);
    }

    public IGalleryIndexChangeListener removeIndexChangeListener(String uniqueId) {
        return listenerHashMap.remove(uniqueId);
    }

    private HashMap<String, IGallertIndexChangeReportListener> reportListenerHashMap = new HashMap<>();

    public IGallertIndexChangeReportListener findReportIndexChangeListener(String uniqueId) {
        return reportListenerHashMap.get(uniqueId);
    }

    public IGallertIndexChangeReportListener addReportIndexChangeListener(String uniqueId, IGallertIndexChangeReportListener reportListener) {
        return reportListenerHashMap.put(uniqueId, reportListener);
    }

    public IGallertIndexChangeReportListener removeReportIndexChangeListener(String uniqueId) {
        return reportListenerHashMap.remove(uniqueId);
    }
}
