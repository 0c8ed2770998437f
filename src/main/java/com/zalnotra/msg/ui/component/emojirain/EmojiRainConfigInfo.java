/*
 * Holds one emoji-rain rule: trigger phrases, the image URLs for them, and bitmaps that are set
 * later from those URLs. The constructor drops empty entries and precompiles a whole-word regex
 * for each phrase, keyed by the phrase as given, for matching against lowercased text.
 */
package com.zalnotra.msg.ui.component.emojirain;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class EmojiRainConfigInfo implements Serializable {

    /**
     * Four alternatives, each filled with the same quoted phrase: the whole text, the phrase at
     * the end after whitespace, the phrase between whitespace, or the phrase at the start before
     * whitespace. For phrase "puasa", "selamat puasa" matches but "puasanya" does not.
     */
    private String patternFormat = "^%s$|(\\s)+%s$|(\\s)+%s(\\s)+|^%s(\\s)+";

    private List<String> keys;

    private List<String> urls;

    private List<Bitmap> bitmaps;

    private Map<String, Pattern> patternMaps;


    public EmojiRainConfigInfo(JSONArray keys, JSONArray urls) {
        // A null or empty keys array leaves keys and patternMaps null, and the urls block below
        // behaves the same way, so callers must check for null as well as empty.
        if (keys != null && keys.length() > 0) {
            this.keys = new ArrayList<>();
            patternMaps = new HashMap<>();
            for (int i = 0; i < keys.length(); i++) {
                String keyTemp = keys.optString(i);
                if (TextUtils.isEmpty(keyTemp)) {
                    continue;
                }
                // Quoting makes regex metacharacters in the phrase match literally, and
                // lowercasing means any text tested against the pattern must be lowercased too.
                Pattern p = Pattern.compile(String.format(patternFormat,Pattern.quote(keyTemp.toLowerCase()),Pattern.quote(keyTemp.toLowerCase()),
                        Pattern.quote(keyTemp.toLowerCase()),
                        Pattern.quote(keyTemp.toLowerCase())));

                this.keys.add(keyTemp);
                patternMaps.put(keyTemp,p);
            }
        }

        if (urls != null && urls.length() > 0) {
            this.urls = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                String urlTemp = urls.optString(i);
                if (TextUtils.isEmpty(urlTemp)) {
                    continue;
                }
                this.urls.add(urlTemp);
            }
        }

    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public Map<String, Pattern> getPatternMaps() {
        return patternMaps;
    }

    public void setPatternMaps(Map<String, Pattern> patternMaps) {
        this.patternMaps = patternMaps;
    }
}
