// Stand-in of the network library's app foreground/background state.
package anet.channel.util;

public class AppLifecycle {
    private static volatile boolean foreground = true;

    public static void onForeground() {
        foreground = true;
    }

    public static void onBackground() {
        foreground = false;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
