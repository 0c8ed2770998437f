// Stand-in for the security guard SDK: holds no signing secret; its device token (UMID) is generated once and kept.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;

import java.util.HashMap;
import java.util.UUID;

public class SecurityGuardManager {

    private static final String PREFS = "security_guard_standin";
    private static SecurityGuardManager instance;

    private final Context context;
    private final Components components = new Components();

    private SecurityGuardManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("context is null", 101);
        }
        if (instance == null) {
            instance = new SecurityGuardManager(context);
        }
        return instance;
    }

    public static Initializer getInitializer() {
        return new Initializer();
    }

    public <T> T getInterface(Class<T> clazz) throws SecException {
        return clazz.isInstance(components) ? clazz.cast(components) : null;
    }

    public IUMIDComponent getUMIDComp() throws SecException {
        return components;
    }

    /** The device token: made on first use and kept in the app's preferences. */
    synchronized String umidToken() {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("umid", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("umid", token).commit();
        }
        return token;
    }

    public static class Initializer {
        public int initialize(Context context) throws SecException {
            getInstance(context);
            return 0;
        }
    }

    private class Components implements IMiddleTierGenericComponent, IUnifiedSecurityComponent, IFCComponent,
            IUMIDComponent {

        @Override
        public boolean init(HashMap config) {
            return true;
        }

        /** No signing secret here: the request goes out without security headers. */
        @Override
        public HashMap getSecurityFactors(HashMap config) {
            return new HashMap();
        }

        @Override
        public void setUp(Context context, HashMap config) {
        }

        @Override
        public boolean needFCProcessOrNot(int httpCode, HashMap headers, ResponseHeaderType type) {
            return false;
        }

        @Override
        public void processFCContent(int httpCode, HashMap headers, IFCActionCallback callback,
                                     ResponseHeaderType type) {
        }

        @Override
        public String getSecurityToken(int env) {
            return umidToken();
        }

        @Override
        public void initUMID(int env, IUMIDInitListenerEx listener) throws SecException {
            String token = umidToken();
            if (listener != null) {
                listener.onUMIDInitFinishedEx(token, 200);
            }
        }
    }
}
