// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** The answer of a bridge call: a result code ("ret") and data, sent to the page as JSON. */
public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String NO_METHOD = "HY_NO_HANDLER";
    public static final String NO_PERMISSION = "HY_NO_PERMISSION";

    private String mRet;
    private final JSONObject mData = new JSONObject();

    public WVResult() {
    }

    public WVResult(String ret) {
        mRet = ret;
    }

    public void setResult(String ret) {
        mRet = ret;
    }

    void setDefaultResult(String ret) {
        if (mRet == null) {
            mRet = ret;
        }
    }

    public void addData(String key, Object value) {
        try {
            mData.put(key, JSONObject.wrap(value));
        } catch (JSONException ignored) {
        }
    }

    /** Copies every entry of the object into the data. */
    public void setData(JSONObject data) {
        if (data == null) {
            return;
        }
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            addData(key, data.opt(key));
        }
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", mRet == null ? SUCCESS : mRet);
            Iterator<String> keys = mData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json.put(key, mData.opt(key));
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
