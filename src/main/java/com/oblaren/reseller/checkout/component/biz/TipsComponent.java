/*
 * Reads tip texts (title, content, icon, note) from the fields. It also wraps the nested "noteExt"
 * and "contentExt" objects as TextAttr, building a new one on each call.
 */
package com.oblaren.reseller.checkout.component.biz;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.TextAttr;
import com.zalnotra.android.utils.LLog;

public class TipsComponent extends Component {
    /**
     * Log tag used when building a TextAttr fails.
     */
    private final String TAG = "tips";
    public TipsComponent(JSONObject fields){
        reload(fields);
    }

    public void reload(JSONObject fields){
        super.reload(fields);
    }

    public String getTitle() {
        return getString("title");
    }

    public String getContent() {
        return getString("content");
    }

    public String getIcon() {
        return getString("icon");
    }

    public String getNote() {
        return getString("note");
    }

    /**
     * A missing key gives null. If the TextAttr constructor throws, the message is logged under
     * "tips" and null is returned as well; getContentExt follows the same rule.
     */
    public TextAttr getNoteExt() {
        if (fields.containsKey("noteExt")) {
            try {
                return new TextAttr(fields.getJSONObject("noteExt"));
            } catch (Exception e) {
                LLog.e(TAG, e.getMessage());
                return null;
            }
        }
        return null;
    }

    public TextAttr getContentExt() {
        if (fields.containsKey("contentExt")) {
            try {
                return new TextAttr(fields.getJSONObject("contentExt"));
            } catch (Exception e) {
                LLog.e(TAG, e.getMessage());
                return null;
            }
        }
        return null;
    }
}
