// Stand-in of the network library's dispatch settings: the server-list hosts are kept, nothing is dispatched.
package anet.channel.strategy.dispatch;

public class DispatchConstants {
    private static volatile String[] amdcServerDomain;

    public static void setAmdcServerDomain(String[] domains) {
        amdcServerDomain = domains;
    }

    public static String[] getAmdcServerDomain() {
        return amdcServerDomain;
    }
}
