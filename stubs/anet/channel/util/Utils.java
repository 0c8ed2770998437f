// Stand-in of the network library's globals: the application context set at init.
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static volatile Context context;
}
