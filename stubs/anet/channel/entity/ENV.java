// Stand-in of the network library's environments (same order as the mtop EnvModeEnum).
package anet.channel.entity;

public enum ENV {
    ONLINE,
    PREPARE,
    TEST
}
