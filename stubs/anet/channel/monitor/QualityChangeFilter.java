// Stand-in of the network library's quality filter: the listener's owner decides what speed (KB/s) is slow.
package anet.channel.monitor;

public abstract class QualityChangeFilter {
    public abstract boolean detectNetSpeedSlow(double speed);
}
