// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.extra.jsbridge;

/** The photo upload service that the app registers with WVCamera. */
public class TBUploadService {
}
