// Stand-in of the mtop SDK's device info: no IMEI is read; a per-install random id kept in the app's preferences stands for it.
package mtopsdk.xstate.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PhoneInfo {
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("mtopsdk_phone_info", Context.MODE_PRIVATE);
        String id = sp.getString("imei", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 15);
            sp.edit().putString("imei", id).apply();
        }
        return id;
    }
}
