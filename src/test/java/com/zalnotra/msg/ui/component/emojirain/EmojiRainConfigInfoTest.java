package com.zalnotra.msg.ui.component.emojirain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class EmojiRainConfigInfoTest {

    @Test
    public void aKeyWithASmileyMatchesItAsAWord() throws Exception {
        EmojiRainConfigInfo info = new EmojiRainConfigInfo(new JSONArray("[\"Happy :)\"]"), null);
        Pattern pattern = info.getPatternMaps().get("Happy :)");
        assertTrue(pattern.matcher("so happy :)").find());
        assertFalse(pattern.matcher("so happy :(").find());
    }
}
