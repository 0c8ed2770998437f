// Stand-in of the mtop SDK's switch settings: the texts shown for the mapped error groups.
package mtopsdk.mtop.global;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SwitchConfig {
    public static final Map<String, String> errorMappingMsgMap = new ConcurrentHashMap<>();
}
