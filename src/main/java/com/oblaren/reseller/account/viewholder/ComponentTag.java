/*
 * Lists the kinds of account page component, each with a numeric code and a string tag. A static
 * lookup keyed by tag turns incoming tags back into constants.
 */
package com.oblaren.reseller.account.viewholder;

import java.util.HashMap;
import java.util.Map;

public enum ComponentTag {

    UNKNOWN(0, "unknown"),
    HEADER(1, "pageHeader"),
    BUSINESSACTIVITY(2, "businessActivity"),
    MYSERVICE(3, "myServices"),
    CARDLIST(4, "cardList"),
    MYWALLET(5, "myWallet"),
    NOWALLET(6,"noWallet"),
    ANNOUNCEMENT(7, "announcement"),
    MYORDER(8, "myOrders"),
    LOGISTIICCARD(9, "packageLogistic"),
    MISSIONCARD(10, "missionCard"),
    POSTERCARD(11, "posterCard"),
    LUCKYEGGCARD(12, "luckyEgg"),
    DIGITGOODS(13, "digitGoods"),
    HOUIYBANNER(14, "houyiBanner"),
    COINSBALANCE(15, "coinsBalance");

    private int code;

    private String desc;

    /**
     * It is filled in the static block after all constants exist, since enum constants are created
     * before the rest of the static initialisers run.
     */
    private static Map<String, ComponentTag> map = new HashMap<>();
    static {
        for (ComponentTag tag : ComponentTag.values()) {
            map.put(tag.desc, tag);
        }
    }

    ComponentTag(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * An unknown or null tag falls back to UNKNOWN rather than null.
     */
    public static ComponentTag fromString(String desc) {
        ComponentTag tag = map.get(desc);
        return tag == null ? ComponentTag.UNKNOWN : tag;
    }

    /**
     * Counts distinct tags, and since all sixteen tags differ this returns 16.
     */
    public static int size() {
        return map.size();
    }
}
