package com.taobao.message.kit.monitor;

/**
 * Timings gathered along one monitored chain (database and mtop phases).
 */
public class IMMonitorInfo {

    private long startTime;
    private long dbStartTime;
    private long dbTime;
    private long mtopStartTime;
    private long mtopTime;

    public IMMonitorInfo(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDbStartTime() {
        return dbStartTime;
    }

    public void setDbStartTime(long dbStartTime) {
        this.dbStartTime = dbStartTime;
    }

    public long getDbTime() {
        return dbTime;
    }

    public void setDbTime(long dbTime) {
        this.dbTime = dbTime;
    }

    public long getMtopStartTime() {
        return mtopStartTime;
    }

    public void setMtopStartTime(long mtopStartTime) {
        this.mtopStartTime = mtopStartTime;
    }

    public long getMtopTime() {
        return mtopTime;
    }

    public void setMtopTime(long mtopTime) {
        this.mtopTime = mtopTime;
    }
}
