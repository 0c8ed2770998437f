// Stand-in of the mtop SDK's environment modes (ordinals are stored by the app under "app_env", in the order of anet's ENV).
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE,
    PREPARE,
    TEST,
    TEST_SANDBOX;

    public int getEnvMode() {
        return ordinal();
    }
}
