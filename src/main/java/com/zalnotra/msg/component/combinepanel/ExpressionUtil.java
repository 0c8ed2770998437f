/*
 * Builds the built-in emoji expression tab and serialises it to JSON for the message panel's
 * configuration. getLocalExpressions() wraps the tab from getEmojiTab() in a "result" array and
 * returns it as a string. getEmojiTab() pairs three parallel arrays by index: drawable ids,
 * bracketed text keys and display names. It rebuilds the key and name arrays on each call and
 * stores them in static fields.
 */
package com.zalnotra.msg.component.combinepanel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;

import java.util.ArrayList;
import java.util.List;

public class ExpressionUtil {

    /**
     * Defines the emoji order. Entry i is paired with expressionKeys[i] and expressionMeaning[i],
     * so all three arrays must stay the same length and order.
     */
    private static int[] emojiResId = new int[]{
            R.drawable.im_emoji_smile,
            R.drawable.im_emoji_happy,
            R.drawable.im_emoji_laughing,
            R.drawable.im_emoji_tears_of_joy,
            R.drawable.im_emoji_sun_glasses,
            R.drawable.im_emoji_grin,
            R.drawable.im_emoji_tongue_out,
            R.drawable.im_emoji_wink_tongue_out,
            R.drawable.im_emoji_yum,
            R.drawable.im_emoji_angel,
            R.drawable.im_emoji_wink,
            R.drawable.im_emoji_sleepy,
            R.drawable.im_emoji_smirking,
            R.drawable.im_emoji_shocked,
            R.drawable.im_emoji_mask,
            R.drawable.im_emoji_angry,
            R.drawable.im_emoji_devil,
            R.drawable.im_emoji_crying,
            R.drawable.im_emoji_crying_loud,
            R.drawable.im_emoji_sweat,
            R.drawable.im_emoji_disppointed,
            R.drawable.im_emoji_neutral,
            R.drawable.im_emoji_expressionless, 
            R.drawable.im_emoji_flushed, 
            R.drawable.im_emoji_fearful,
            R.drawable.im_emoji_steam_nose,
            R.drawable.im_emoji_heart, 
            R.drawable.im_emoji_poop,
            R.drawable.im_emoji_skull
            
    };
    
    /**
     * These stay null until getEmojiTab() first runs, and that method replaces them on every call.
     */
    private static String[] expressionKeys = null;
    private static String[] expressionMeaning = null;

    /**
     * com.taobao.message.kit.provider.ConfigParamProvider#getConfigParams()
     */
    public static String getLocalExpressions(){
        // If anything below throws, the exception is swallowed and the method returns the empty
        // object "{}".
        JSONObject result = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // The tab is converted to a fastjson JSONObject so it can sit in the array next to
            // plain JSON values.
            jsonArray.add((JSONObject)JSON.toJSON(getEmojiTab()));
            result.put("result",jsonArray);
        } catch (Exception e) {
        }
        return result.toJSONString();
    }

    private static ExpressionTab getEmojiTab(){
        ExpressionTab tab = new ExpressionTab();
        tab.setLocalDrawableId(R.drawable.im_expression_group01);
        // Every emoji item joins this one tab, which is tagged "1" and typed "emoji".
        tab.setTag("1");
        tab.setType("emoji");
        List<ExpressionInfo> list = new ArrayList<>();
        expressionKeys = new String[]{"[smile]","[happy]","[laughing]","[tears of joy]",
                "[sunglasses]","[grin]","[tongue out]","[wink with tongue out]",
                "[yum]","[angel]","[wink]","[sleepy]","[smirking]",
                "[shocked]","[face with mask]","[angry]","[devil]",
                "[crying]","[crying out loud]","[anxious face with sweat]",
                "[disppointed]","[neutral]","[expressionless]","[flushed]",
                "[fearful]","[face with steam from nose]","[heart]","[poop]","[skull]"
        };
        
        expressionMeaning = new String[]{
                "Smile","Happy","Laughing","Tears Of Joy",
                "Sun Glasses","Grin","Tongue Out","Wink Tongue Out",
                "Yum","Angel","Wink","Sleepy","Smirking",
                "Shocked","Mask","Angry","Devil",
                "Crying","Crying Loud","Sweat",
                "Disppointed","Neutral","Expressionless",
                "Flushed","Fearful","Steam Nose",
                "Heart","Poop","Skull"
        };

        // The loop length comes from emojiResId only. All three arrays hold 29 entries, giving 29
        // items. If a key or name were missing, for example 28 names, then index 28 would throw
        // ArrayIndexOutOfBoundsException. getLocalExpressions() would catch it and return "{}".
        for(int i = 0 ; i < emojiResId.length ; i++){
            ExpressionInfo expressData = new ExpressionInfo();
            expressData.setLocalDrawableId(emojiResId[i]);
            expressData.setKey(expressionKeys[i]);
            expressData.setName(expressionMeaning[i]);
            list.add(expressData);
        }
        tab.setList(list);
        return tab;
    }
    
}
