package com.zalnotra.core.storage.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpCookie;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PersistentCookieStoreTest {

    @Test
    public void aCookieThatTheServerExpiresIsDeleted() throws Exception {
        URI uri = new URI("https://member.example.com/");
        PersistentCookieStore store = new PersistentCookieStore(RuntimeEnvironment.getApplication());
        store.add(uri, HttpCookie.parse("Set-Cookie: sid=abc; Domain=example.com; Max-Age=3600").get(0));
        assertEquals(1, store.get(uri).size());

        // as on logout: the server sends the cookie again with max-age 0
        store.add(uri, HttpCookie.parse("Set-Cookie: sid=; Domain=example.com; Max-Age=0").get(0));
        assertTrue(store.get(uri).isEmpty());
        assertTrue(new PersistentCookieStore(RuntimeEnvironment.getApplication()).getCookies().isEmpty());
    }
}
