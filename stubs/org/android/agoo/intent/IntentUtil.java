// Stand-in for the Agoo push SDK: builds the app's own command intent (extra "command").
package org.android.agoo.intent;

import android.content.Context;
import android.content.Intent;

public final class IntentUtil {

    private IntentUtil() {
    }

    public static Intent createComandIntent(Context context, String command) {
        Intent intent = new Intent(context.getPackageName() + ".intent.action.COMMAND");
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", command);
        return intent;
    }
}
