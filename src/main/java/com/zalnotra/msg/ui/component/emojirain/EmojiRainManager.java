/*
 * Process-wide holder of emoji-rain rules parsed from a config string. init() parses that string
 * once into EmojiRainConfigInfo objects and starts an asynchronous image load for each URL. Each
 * successful load is scaled and appended to its own rule's bitmap list. getEmojiRainBitmapByKey
 * then matches message text against each rule's phrases and returns the bitmaps of the first rule
 * that both matches and already has images, so it finds nothing until init has run and some loads
 * have finished.
 */
package com.zalnotra.msg.ui.component.emojirain;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zalnotra.msg.ui.util.OrangeUtils;
import com.taobao.message.opensdk.util.BitmapUtil;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiRainManager {


    private static EmojiRainManager mInstance = null;

    private List<EmojiRainConfigInfo> configInfos;


    public static EmojiRainManager getInstance() {

        if (mInstance == null) {

            synchronized (EmojiRainManager.class) {
                mInstance = new EmojiRainManager();

            }
        }
        return mInstance;
    }

    private EmojiRainManager() {
    }

    //初始化,获取图片下载
    public void init() {
        getConfigs();
    }

    //表情雨配置
    private void getConfigs() {

        // Returns early once rules exist, so repeated init calls neither reparse nor redownload.
        // An empty config string or a missing or empty config array leaves configInfos null, and a
        // later call tries again.
        if (configInfos!= null  && !configInfos.isEmpty()) {
            return;
        }

        String configData = OrangeUtils.getEmojiRainPage();
        if (TextUtils.isEmpty(configData)) {
            return;
        }

        try {
            JSONObject dataJson = new JSONObject(configData);

            JSONArray configJson = dataJson.optJSONArray("config");

            if (configJson != null && configJson.length()> 0) {
                configInfos = new ArrayList<>();
                for (int i = 0 ; i< configJson.length(); i++) {
                    // getJSONObject throws for an element that is not an object. The catch below
                    // then skips the remaining entries and every image download, while rules
                    // already built stay in configInfos.
                    JSONObject configTemp = configJson.getJSONObject(i);
                    if (configTemp == null) {
                        continue;
                    }
                    JSONArray keyTemp = configTemp.optJSONArray("key");
                    JSONArray urlTemp = configTemp.optJSONArray("url");
                    EmojiRainConfigInfo configInfo = new EmojiRainConfigInfo(keyTemp,urlTemp);
                    configInfos.add(configInfo);
                }

            }

            //下载图片
            if (configInfos != null && !configInfos.isEmpty()) {
                for (int i = 0 ; i< configInfos.size(); i++) {
                    List<String> urls = configInfos.get(i).getUrls();
                    if (urls == null || urls.isEmpty()) {
                        continue;
                    }

                    for (int j = 0; j< urls.size(); j++) {
                        // A per-iteration copy of i lets the anonymous listener find this rule's
                        // entry when the load finishes.
                        int index = i;
                        Phenix.instance()
                                .load(urls.get(j)).releasableDrawable(true)
                                .failListener(new IPhenixListener<FailPhenixEvent>() {
                                    @Override
                                    public boolean onHappen(FailPhenixEvent event) {
                                        return false;
                                    }
                                })
                                .succListener(new IPhenixListener<SuccPhenixEvent>() {
                                    @Override
                                    public boolean onHappen(SuccPhenixEvent event) {
                                        // Intermediate results are ignored, so each URL
                                        // contributes at most one bitmap. A failed load adds
                                        // nothing.
                                        if (event.getDrawable() != null && !event.isIntermediate()) {
                                            Bitmap bmp = event.getDrawable().getBitmap();
                                            if (bmp != null) {
                                                if (configInfos.get(index).getBitmaps() == null) {
                                                    configInfos.get(index).setBitmaps(new ArrayList<Bitmap>());
                                                }
                                                // The list is created on the first successful load,
                                                // and each image is scaled to DisplayUtil.dip2px(15)
                                                // pixels on each side before being stored.
                                                configInfos.get(index).getBitmaps().add(BitmapUtil.zoomBitmap(bmp,
                                                        DisplayUtil.dip2px(15), DisplayUtil.dip2px(15)));
                                            }
                                        }
                                        return true;
                                    }
                                })
                                .fetch();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //根据注入的key返回对应的图片
    public List<Bitmap> getEmojiRainBitmapByKey(String key) {
        // Returns null before any config has been parsed. Otherwise it returns a new list, which
        // stays empty unless some rule both matches and already has bitmaps. The key argument must
        // be non-null.
        if (configInfos == null) {
            return null;
        }

        List<Bitmap> bitmapList = new ArrayList<>();
        boolean isMatch = false;
        for (int i = 0 ; i< configInfos.size(); i++) {
            EmojiRainConfigInfo configInfoTemp = configInfos.get(i);
            List<String> keys = configInfoTemp.getKeys();
            if (keys == null || keys.isEmpty()) {
                continue;
            }

            for (int j = 0;j< keys.size(); j++) {
                String keyTemp = keys.get(j);
                // The contains test is a cheap prefilter, and the compiled pattern then requires
                // the phrase to stand as whitespace-separated words. For "Ramadan Mubarak", key
                // "Ramadan" passes both checks through ^ramadan(\s)+. "Ramadanku" passes contains
                // but fails the pattern, so the next key is tried.
                if (key.toLowerCase().contains(keyTemp.toLowerCase())) {
                    if (configInfoTemp.getPatternMaps() != null && configInfoTemp.getPatternMaps().get(keyTemp).matcher(key.toLowerCase()).find()
                            && configInfoTemp.getBitmaps() != null) {
                        bitmapList.addAll(configInfoTemp.getBitmaps());
                        isMatch = true;
                        break;
                    }
                }

            }

            // Only the first rule that matches contributes bitmaps; later rules are not checked.
            if (isMatch) {
                break;
            }

        }

        return bitmapList;
    }
}
