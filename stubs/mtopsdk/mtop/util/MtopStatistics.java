// Stand-in of the mtop SDK's per-call statistics: the gateway host that answered and the timings.
package mtopsdk.mtop.util;

public class MtopStatistics {
    public String domain;
    public int statusCode;
    public long startTime;
    public long totalTime;
}
