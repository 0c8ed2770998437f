// Stand-in for the APM SDK: hands out the current launch procedure.
package com.taobao.monitor.procedure;

public class ProcedureManagerProxy {

    public static final ProcedureManagerProxy PROXY = new ProcedureManagerProxy();

    private volatile IProcedure launcherProcedure;

    public IProcedure getLauncherProcedure() {
        return launcherProcedure;
    }

    public void setLauncherProcedure(IProcedure procedure) {
        launcherProcedure = procedure;
    }
}
