/*
 * Monitor header tagged with bizDomain "msgbox"; each constructor sets only that field.
 */
package com.taobao.message.kit.monitor.utim;

/**
 * @ClassName: MBMonitor
 * @Description: com.taobao.message.kit.monitor.utim
 */
public class MBMonitor extends UTMonitorHeader {

    public MBMonitor(){
        bizDomain = "msgbox";
    }

    public MBMonitor(String monitorString){
        bizDomain = "msgbox";

    }
}
