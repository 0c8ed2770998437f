/*
 * Wraps a floating-tip component and turns its "content" array into TipContent objects, each
 * holding a reason and a list of item info strings.
 */
package com.oblaren.reseller.checkout.component.biz;

import androidx.annotation.Keep;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

public class FloatingTipComponent extends Component {

    public List<TipContent> content;

    public FloatingTipComponent(JSONObject fields) {
        super();
        reload(fields);
    }

    /**
     * Rebuilds content on every reload so the list always matches the current fields.
     */
    @Override
    public void reload(JSONObject fields) {
        super.reload(fields);
        content = generateContent();
    }

    /**
     * Falls back to an immutable empty list when content is missing or getList returns null, so
     * content is never null after a reload.
     */
    private List<TipContent> generateContent() {
        if (fields.containsKey("content")) {
            List<TipContent> list = getList("content", TipContent.class);
            if (list != null) {
                return list;
            }
        }

        return Collections.emptyList();
    }

    public String getTitle() {
        return getString("title");
    }
    public String getExpandButton() {
        return getString("expandBtnText");
    }

    /**
     * Returns the final tip, or null when there are none.
     */
    public TipContent getLastTip() {
        if (content != null && content.size() > 0) {
            return content.get(content.size() - 1);
        }

        return null;
    }

    @Keep
    public static class TipContent {
        public String reason;
        public List<String> itemInfo;
    }
}
