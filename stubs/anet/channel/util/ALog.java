// Stand-in of the network library's log switches (printing and routing to TLog); the stand-in itself logs nothing.
package anet.channel.util;

public class ALog {
    private static volatile boolean printLog = true;
    private static volatile boolean useTlog = true;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }
}
