/*
 * Describes one time range of an inbox, bounded by inclusive start and end times, together with
 * the set of ids recorded in that range; MixInbox orders and merges these.
 */
package com.taobao.message.ripple.segment;

import java.util.HashSet;
import java.util.Set;

/**
 * inbox中的一个片段数据
 */

public class Segment implements Cloneable {
    private long startTime;//起始数据时间戳lowerbound
    private long endTime;//结束数据时间戳upperbound
    private Set<String> idSet = new HashSet<>();//这个时间段中包含的消息的唯一识别码cid

    public Segment() {

    }

    public Segment(long startTime, long endTime, Set<String> idSet) {
        this.startTime = startTime;
        this.endTime = endTime;
        // The given set is stored as is, so later changes through getIdSet or addId affect the
        // caller's set too.
        this.idSet = idSet;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Set<String> getIdSet() {
        return idSet;
    }

    public void addId(String id) {
        idSet.add(id);
    }

    public void addId(Set<String> ids) {
        idSet.addAll(ids);
    }

    /**
     * True only when the id is in the set and the timestamp lies within the inclusive range.
     */
    public boolean contains(String id, long timestamp) {
        return idSet.contains(id) && timestamp >= startTime && timestamp <= endTime;
    }

    @Override
    public Segment clone() {
        // The copy carries the start and end times with a fresh, empty id set.
        Segment object = new Segment();
        object.startTime = this.startTime;
        object.endTime = this.endTime;
        return object;
    }

    @Override
    public String toString() {
        return "Segment{" + "type=16843169" + ", startTime=" + startTime
                + ", endTime=" + endTime
                + ", idSet=" + idSet + '}';
    }
}
