/*
 * Keeps the process-wide IEnvProperties, creating a ReleaseEnv on first read if none was set. It
 * answers environment questions by comparing readEnv with the ResellerEnv constants.
 */
package com.oblaren.reseller.middleware.env;

public class EnvConfig {
    static IEnvProperties mCurrentEnv;

    public static void setCurrentEnv(IEnvProperties mCurrentEnv) {
        EnvConfig.mCurrentEnv = mCurrentEnv;
    }

    public static IEnvProperties getCurrentEnv() {
        if (mCurrentEnv == null) {
            mCurrentEnv = new ReleaseEnv();
        }
        return mCurrentEnv;
    }

    public static boolean isDaily() {
        return readEnv() == ResellerEnv.ENV_DAILY;
    }

    public static boolean isRelease() {
        return readEnv() == ResellerEnv.ENV_RELEASE;
    }


    public static boolean isPreRelease() {
        return readEnv() == ResellerEnv.ENV_PRE;
    }

    /**
     * Returns ENV_RELEASE unconditionally, so isRelease returns true and isDaily and isPreRelease
     * return false, whatever environment object is set.
     */
    public static int readEnv() {
        return ResellerEnv.ENV_RELEASE;
    }
}
