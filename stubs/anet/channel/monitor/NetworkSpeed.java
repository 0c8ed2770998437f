// Stand-in of the network library's speed classes.
package anet.channel.monitor;

public enum NetworkSpeed {
    Slow,
    Fast
}
