package com.zalnotra.msg.ui.component.translationpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.taobao.message.platform.init.MessageDataInit;
import com.zalnotra.msg.ui.component.translationpanel.dialog.LanguageBean;
import com.zalnotra.msg.ui.component.translationpanel.dialog.TranslationAgreementDialog;
import com.zalnotra.msg.ui.component.translationpanel.dialog.TranslationOpenTipDialog;
import com.zalnotra.msg.ui.util.TranslationUtil;
import com.zalnotra.msg.utils.LoginUtils;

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
 * The chat's translation: the first time, the chat offers it and asks for the agreement; once agreed, the
 * translation panel opens the settings, where the languages that the server offers are picked (a source, its first
 * target following, then a target) and kept for the chat; what is typed is translated into the language kept, and
 * the chat opens with translation on, without asking again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class TranslationSettingActivityTest {

    /** The link that the product page's Chat button builds for item 1002 of seller 501. */
    private static final String CHAT = "http://native.m.shop.example/chat_page?itemId=1002&skuId=2002&targetId=501";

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
    public void translationIsAgreedToAndTranslatesIntoTheLanguagesKept() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));

        Activity chat = AppTestSupport.open(CHAT);
        Dialog tip = shownDialog(TranslationOpenTipDialog.class);
        tip.findViewById(R.id.translation_dialog_open_tip_btn_turn_on).performClick();
        Dialog agreement = shownDialog(TranslationAgreementDialog.class);
        agreement.findViewById(R.id.translation_dialog_agreement_btn_agree).performClick();
        assertTrue(idleUntil(() -> !agreement.isShowing() && !tip.isShowing()
                && chat.findViewById(R.id.translation_panel) != null && chat.findViewById(R.id.translation_panel).isShown()));

        chat.findViewById(R.id.ll_translation_language_root_layout).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        Activity settings = AppTestSupport.start(open);
        TextView source = settings.findViewById(R.id.tv_source_language);
        TextView target = settings.findViewById(R.id.tv_target_language);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> !loading.isShowing()));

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
        shadowOf(chat).receiveResult(open, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        TextView translated = chat.findViewById(R.id.etTranslationInputPanel);
        ((EditText) chat.findViewById(R.id.msgcenter_panel_input_edit)).setText("Good morning");
        assertTrue(idleUntil(() -> "[hi] Good morning".equals(translated.getText().toString())));
        assertEquals("HI", ((TextView) chat.findViewById(R.id.tvTranslationLanguage_target)).getText().toString());

        chat.finish();
        Activity reopened = AppTestSupport.open(CHAT);
        assertTrue(idleUntil(() -> reopened.findViewById(R.id.translation_panel) != null
                && reopened.findViewById(R.id.translation_panel).isShown()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("BN", ((TextView) reopened.findViewById(R.id.tvTranslationLanguage_source)).getText().toString());
    }

    @Test
    public void theLanguagesOfferedAreKeptWithTheirNamesWhenConfirmedUnchanged() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TranslationSettingActivity.class)
                .putExtra(TranslationSettingActivity.EXTRA_ACCOUNT_ID, "501");

        Activity settings = AppTestSupport.start(open);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> !loading.isShowing()));
        assertEquals("Detect language", ((TextView) settings.findViewById(R.id.tv_source_language)).getText().toString());
        assertEquals("English", ((TextView) settings.findViewById(R.id.tv_target_language)).getText().toString());
        settings.findViewById(R.id.btn_translation_confim).performClick();
        assertTrue(settings.isFinishing());

        Activity again = AppTestSupport.start(open);
        Dialog loadingAgain = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> !loadingAgain.isShowing()));
        assertEquals("Detect language", ((TextView) again.findViewById(R.id.tv_source_language)).getText().toString());
        assertEquals("English", ((TextView) again.findViewById(R.id.tv_target_language)).getText().toString());
    }

    /** The dialog of that class once it shows. */
    private static Dialog shownDialog(Class<? extends Dialog> type) throws Exception {
        assertTrue(idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** The list of the language dialog just opened, once it holds the count of languages. */
    private static ListView pickList(int count) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.lv_translation_dialog);
        assertTrue(idleUntil(() -> list.getCount() == count));
        return list;
    }

    /** Waits for the condition, letting posted and delayed work run. */
    private static boolean idleUntil(java.util.function.BooleanSupplier condition) throws Exception {
        return AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }
}
