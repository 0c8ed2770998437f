// Stand-in of the mtop SDK's per-instance configuration (the environment the instance is switched to).
package mtopsdk.mtop.global;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopConfig {
    public final String instanceId;
    public volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;

    public MtopConfig(String instanceId) {
        this.instanceId = instanceId;
    }
}
