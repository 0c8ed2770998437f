package com.zalnotra.android.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class I18NMgtTest {

    @Test
    public void keepsCountryAndLanguageAndGivesDomainAndTag() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        I18NMgt mgt = I18NMgt.getInstance(context);

        mgt.set(Country.BD, Language.BN_BD);

        assertSame(Country.BD, mgt.getENVCountry());
        assertSame(Language.BN_BD, mgt.getENVLanguage());
        assertTrue(mgt.isSelected());
        assertEquals("acs-m.oblaren.com.bd", mgt.getENVMtopDomain());
        assertEquals("pages.oblaren.com.bd", mgt.getStaticPageDomain());
        assertEquals("bd-live.slatic.net", mgt.getAkamaiCDNDomain());
        JSONObject json = new JSONObject(mgt.getI18nJSONStr());
        assertEquals(Language.BN_BD.getTag(), json.getString("language"));
        assertEquals("bd", json.getString("regionID"));
        assertEquals("bn-BD", context.getSharedPreferences(I18NMgt.I18N_KEY, Context.MODE_PRIVATE)
                .getString("_i18n_code_", null));

        // a language outside the country's scope is refused and nothing changes
        try {
            mgt.set(Country.BD, Language.UR_PK);
            fail("ur-PK is not a language of Bangladesh");
        } catch (Exception expected) {
            // refused
        }
        assertSame(Language.BN_BD, mgt.getENVLanguage());

        // a stored code of no known language and country leaves both as they are
        context.getSharedPreferences(I18NMgt.I18N_KEY, Context.MODE_PRIVATE).edit()
                .putString("_i18n_code_", "th-TH").commit();
        assertSame(Country.BD, mgt.getENVCountry());
        assertEquals("acs-m.oblaren.com.bd", mgt.getENVMtopDomain());
    }
}
