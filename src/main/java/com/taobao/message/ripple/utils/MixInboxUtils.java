/*
 * Converts mix inbox segments between MixInbox objects and MixInboxModel rows, storing each object
 * as its key plus a JSON string. Both list helpers return null for null or empty input, skip
 * entries that convert to null and reverse the order.
 */
package com.taobao.message.ripple.utils;

import android.text.TextUtils;

import com.taobao.message.orm_common.model.MixInboxModel;
import com.taobao.message.ripple.segment.MixInbox;

import java.util.ArrayList;
import java.util.List;

public class MixInboxUtils {
    /**
     * Returns null for a null model or an empty data string; otherwise parses the stored JSON with
     * MixInbox.createWithJSON.
     */
    public static MixInbox parseMixInboxModelToMixInboxDo(MixInboxModel mixInboxModel) {
        MixInbox mixInbox = null;
        if(mixInboxModel != null){
            if(!TextUtils.isEmpty(mixInboxModel.getData())){
                mixInbox = MixInbox.createWithJSON(mixInboxModel.getData());
            }
        }
        return mixInbox;
    }

    public static List<MixInbox> listParseMixInboxModelToMixInboxDo(List<MixInboxModel> mixInboxModels) {
        // Null or empty input returns null rather than an empty list.
        if(mixInboxModels == null || mixInboxModels.size() <= 0){
            return null;
        }
        List<MixInbox> mixInboxes = new ArrayList<>();
        // Iterates from last to first, so the output order is reversed.
        for (int i = mixInboxModels.size() -1; i >=0; i--) {
            MixInbox mixInbox = parseMixInboxModelToMixInboxDo(mixInboxModels.get(i));
            if(mixInbox != null){
                mixInboxes.add(mixInbox);
            }
        }
        return mixInboxes;
    }

    /**
     * The key is copied and the whole object is serialized with toJSONString into data; null in
     * gives null out.
     */
    public static MixInboxModel parseMixInboxDoToMixInboxModel(MixInbox mixInbox) {
        MixInboxModel mixInboxModel = null;
        if(mixInbox != null){
            mixInboxModel = new MixInboxModel();
            mixInboxModel.setKey(mixInbox.getKey());
            mixInboxModel.setData(mixInbox.toJSONString());
        }
        return mixInboxModel;
    }

    public static List<MixInboxModel> listParseMixInboxDoToMixInboxModel(List<MixInbox> mixInboxes) {
        // Null or empty input returns null rather than an empty list.
        if(mixInboxes == null || mixInboxes.size() <= 0){
            return null;
        }
        List<MixInboxModel> mixInboxModels = new ArrayList<>();
        // Iterates from last to first, so the output order is reversed.
        for (int i = mixInboxes.size() -1; i >=0; i--) {
            MixInboxModel mixInboxModel = parseMixInboxDoToMixInboxModel(mixInboxes.get(i));
            if(mixInboxModel != null){
                mixInboxModels.add(mixInboxModel);
            }
        }
        return mixInboxModels;
    }

}
