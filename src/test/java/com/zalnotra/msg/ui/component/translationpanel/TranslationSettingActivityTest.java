package com.zalnotra.msg.ui.component.translationpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.translationpanel.dialog.LanguageBean;
import com.zalnotra.msg.ui.util.TranslationUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * The chat's translation settings: the languages that the server offers, a source language picked (its first
 * target follows), a target picked, and the pair kept for the chat once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class TranslationSettingActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void languagesArePickedAndKeptForTheChat() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TranslationSettingActivity.class)
                .putExtra(TranslationSettingActivity.EXTRA_ACCOUNT_ID, "501");
        Activity settings = AppTestSupport.start(open);
        TextView source = settings.findViewById(R.id.tv_source_language);
        TextView target = settings.findViewById(R.id.tv_target_language);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return !loading.isShowing();
        }));

        settings.findViewById(R.id.rl_choose_source).performClick();
        ListView sources = pickList(4);
        assertEquals("Bangla", ((LanguageBean) sources.getItemAtPosition(2)).getLangName());
        sources.performItemClick(null, 2, 2);
        assertEquals("Bangla", source.getText().toString());
        assertEquals("English", target.getText().toString());

        settings.findViewById(R.id.rl_choose_target).performClick();
        ListView targets = pickList(2);
        targets.performItemClick(null, 1, 1);
        assertEquals("Hindi", target.getText().toString());

        settings.findViewById(R.id.btn_translation_confim).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        assertEquals("bn", TranslationUtil.getCurSourceLangShort(settings, "501"));
        assertEquals("hi", TranslationUtil.getCurTargetLangShort(settings, "501"));
    }

    /** The list of the language dialog just opened, once it holds the count of languages. */
    private static ListView pickList(int count) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.lv_translation_dialog);
        assertTrue(AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return list.getCount() == count;
        }));
        return list;
    }
}
