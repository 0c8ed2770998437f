/*
 * Starts the video SDK runtime with a provider that answers its questions about the user, network,
 * locale and app. Account, Mtop and locale values are looked up on every call, so they follow
 * later login and locale changes. The biz code, shop id and spm values are fixed.
 */
package com.oblaren.reseller.init;

import android.app.Application;

import com.zalnotra.android.compat.network.LazMtop;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.android.videosdk.runtime.IVideoSDKRuntimeProvider;
import com.zalnotra.android.videosdk.runtime.LazVideoSDKRuntime;

import mtopsdk.mtop.intf.Mtop;

public class LazSDKVideoInit {
    public static void init(Application application){
        LazVideoSDKRuntime.getInstance().init(application, new IVideoSDKRuntimeProvider() {
            @Override
            public String getUserId() {
                return LazAccountProvider.getInstance().getId();
            }

            @Override
            public String getUserName() {
                return LazAccountProvider.getInstance().getName();
            }

            @Override
            public Mtop getMtopInstance() {
                return LazMtop.getMtopInstance();
            }

            @Override
            public String getCountryCode() {
                // Country and language come from the I18N manager's environment settings, which
                // NetworkInit.updateI18N sets in the main process.
                return I18NMgt.getInstance(application).getENVCountry().getCode();
            }

            @Override
            public String getLanguageCode() {
                return I18NMgt.getInstance(application).getENVLanguage().getCode();
            }

            @Override
            public String getAppBizCode() {
                return "Lazada_buyer";
            }

            @Override
            public long getShopId() {
                return 0;
            }

            @Override
            public String getSpmA() {
                return "a2a0e";
            }
        });
    }
}
