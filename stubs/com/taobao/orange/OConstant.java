// Stand-in for the Orange remote-config SDK: constants of its set-up.
package com.taobao.orange;

public class OConstant {

    public enum ENV {
        ONLINE(0),
        PREPARE(1),
        TEST(2);

        private final int envMode;

        ENV(int envMode) {
            this.envMode = envMode;
        }

        public int getEnvMode() {
            return envMode;
        }
    }

    /** How the index of namespaces is updated. */
    public enum UPDMODE {
        O_ALL
    }
}
