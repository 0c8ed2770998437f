/*
 * Keeps a list of time-range Segments for each integer type, sorted by start time, each holding
 * the ids seen in its range. Overlapping or adjacent ranges are merged, so every list stays
 * disjoint. Public methods take a read or write lock from one shared ReentrantReadWriteLock and
 * delegate to private Impl and list helpers, which assume the lock is already held. The whole
 * state, with key and version, can be written to JSON and rebuilt by createWithJSON.
 */
package com.taobao.message.ripple.segment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.type.FetchType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 收件箱Map
 */
public class MixInbox {


    private static final boolean CHECK_SINGLE = false;

    private String mVersion;//描述Segment结构信息版本
    private String mKey;//inbox key
    /**
     * For each type, segments are sorted by start time and no two overlap or touch; addSegment
     * keeps this true.
     */
    private Map<Integer, List<Segment>> mType2SegmentListMap;

    /**
     * getSegmentList reads only this type.
     */
    public static final int DEFAULT_TYPE = 0;

    public MixInbox() {
        mKey = "";
        mType2SegmentListMap = new HashMap<>();
    }

    private MixInbox(String version, String inboxKey, Map<Integer, List<Segment>> type2SegmentMap) {
        mVersion = version;
        mKey = inboxKey;
        if (type2SegmentMap != null) {
            mType2SegmentListMap = type2SegmentMap;
        }
    }

    public String getKey() {
        return mKey;
    }

    public String getVersion() {
        return mVersion;
    }

    @Nullable
    List<Segment> getSegmentList() {
        return mType2SegmentListMap.get(DEFAULT_TYPE);
    }

    /**
     * 两个Segment有(部分)交集的情况下, 新建一个Segment
     */
    private Segment mergeSegment(Segment segment, @Nullable Segment prevSegment, @Nullable Segment nextSegment) {
        // The result runs from the earlier start of segment and prevSegment to the later end of
        // segment and nextSegment, and unions all three id sets. Example: segment [150,250], prev
        // [100,180] and next [240,300] give [100,300].
        long startTime = segment.getStartTime();
        long endTime = segment.getEndTime();
        if (prevSegment != null) {
            startTime = segment.getStartTime() < prevSegment.getStartTime() ? segment.getStartTime() : prevSegment.getStartTime();
        }
        if (nextSegment != null) {
            endTime = segment.getEndTime() > nextSegment.getEndTime() ? segment.getEndTime() : nextSegment.getEndTime();
        }
        Segment mergeSegment = new Segment();
        mergeSegment.setStartTime(startTime);
        mergeSegment.setEndTime(endTime);
        mergeSegment.getIdSet().addAll(segment.getIdSet());
        if (prevSegment != null) {
            mergeSegment.getIdSet().addAll(prevSegment.getIdSet());
        }
        if (nextSegment != null) {
            mergeSegment.getIdSet().addAll(nextSegment.getIdSet());
        }
        return mergeSegment;
    }

    /**
     * 该type下是否已有Segment在时间上包含segment
     */
    private boolean isContainSegmentImpl(int type, Segment segment) {
        if (segment == null) {
            return false;
        }
        // True only when one stored segment covers the whole range; coverage split across two
        // segments does not count.
        Segment temp = findSegment(type, segment.getStartTime(), segment.getEndTime());
        return temp != null;
    }

    public boolean isContainSegment(int type, Segment segment) {
        lockRead();
        try {
            return isContainSegmentImpl(type, segment);
        } finally {
            unlockRead();
        }
    }

    /**
     * 在Inbox中添加一个新的Segment
     */

    public boolean addSegment(int type, Segment segment) {
        lockWrite();
        try {
            return addSegmentImpl(type, segment);
        } finally {
            unlockWrite();
        }

    }

    /**
     * All segments of this type are dropped first, so afterwards the list holds just the given
     * segment.
     */
    public boolean replaceSegment(int type, Segment segment) {
        lockWrite();
        try {
            mType2SegmentListMap.remove(type);
            return addSegmentImpl(type, segment);
        } finally {
            unlockWrite();
        }

    }

    public boolean appendSegment(int type, Segment segment) {
        lockWrite();
        try {
            return appendSegmentImpl(type, segment);
        } finally {
            unlockWrite();
        }

    }

    /**
     * Stretches the new segment back to the start of the current last segment, so it overlaps that
     * segment and merges into one range. Example: with last [100,200] and new [300,400], the clone
     * gets start 100, crosses the last segment, and the merge yields [100,400].
     */
    private boolean appendSegmentImpl(int type, Segment segment) {
        List<Segment> segmentList = mType2SegmentListMap.get(type);
        if (segmentList == null) {
            segmentList = new ArrayList<>();
            mType2SegmentListMap.put(type, segmentList);
        } else {
            if (!segmentList.isEmpty()) {
                Segment lastSegment = segmentList.get(segmentList.size() - 1);
                segment = segment.clone();
                segment.setStartTime(Math.min(lastSegment.getStartTime(), segment.getStartTime()));
            }
        }
        addSegment(mType2SegmentListMap.get(type), segment);
        return true;
    }

    private boolean addSegmentImpl(int type, Segment segment) {
        List<Segment> segmentList = mType2SegmentListMap.get(type);
        if (segmentList == null) {
            segmentList = new ArrayList<>();
            mType2SegmentListMap.put(type, segmentList);
        }
        addSegment(mType2SegmentListMap.get(type), segment);
        return true;
    }

    /**
     * 把一个segment添加到segmentList中(必要时候，进行merge)
     */
    private boolean addSegment(@NonNull List<Segment> segmentList, Segment segment) {
        // A null segment is rejected with false; every other call returns true.
        if (segment == null) {
            return false;
        }
        int firstCrossSegmentIndex = -1;
        int count = 0;
        for (int i = 0; i < segmentList.size(); i++) {
            // Widening the new range by one on each side also catches neighbours that only touch.
            // Example: existing [100,199] and new [200,300] test 199 >= 199, so they merge into
            // [100,300].
            if (isSegmentCross(segmentList.get(i).getStartTime(), segmentList.get(i).getEndTime(),
                    segment.getStartTime() - 1, segment.getEndTime() + 1)) {
                if (firstCrossSegmentIndex < 0) {
                    firstCrossSegmentIndex = i;
                }
                count++;
            }
        }
        if (firstCrossSegmentIndex >= 0) {
            /*有交叉合并的情况*/
            Segment firstSegment = firstCrossSegmentIndex >= 0 ? segmentList.get(firstCrossSegmentIndex) : null;
            // The list is sorted and disjoint, so the crossing segments form one contiguous run
            // and the last index is the first index plus count minus one.
            int lastCrossSegmentIndex = count + firstCrossSegmentIndex - 1;
            Segment lastSegment = lastCrossSegmentIndex < segmentList.size() ? segmentList.get(lastCrossSegmentIndex) : null;
            Segment mergedSegment = mergeSegment(segment, firstSegment, lastSegment);
            // Removing from the back keeps the lower indices valid while the run is taken out.
            for (int index = lastCrossSegmentIndex; index >= firstCrossSegmentIndex && index >= 0; index--) {
                mergedSegment.getIdSet().addAll(segmentList.remove(index).getIdSet());
            }
            // Putting the merged segment where the run began keeps the list sorted.
            segmentList.add(firstCrossSegmentIndex >= 0 ? firstCrossSegmentIndex : 0, mergedSegment);
        } else {
            /*无交叉合并的情况*/
            if (segmentList.isEmpty()) {
                segmentList.add(segment);
            } else if (segment.getEndTime() < segmentList.get(0).getStartTime()) {
                segmentList.add(0, segment);
            } else {
                int insertIndex = 0;
                // Otherwise it goes before the first segment whose start is not earlier than its
                // own.
                while (insertIndex < segmentList.size() && segmentList.get(insertIndex).getStartTime() < segment.getStartTime()) {
                    insertIndex++;
                }
                segmentList.add(insertIndex, segment);
            }
        }
        return true;
    }

    @Nullable
    public Segment findSegment(int type, long timestamp) {
        lockRead();
        try {
            return this.findSegment(type, timestamp, timestamp);
        } finally {
            unlockRead();
        }
    }

    /**
     * FetchTypeNew returns the last segment, the one with the latest times; any other fetch type
     * returns the first, earliest one. Returns null when the type has no segments.
     */
    public Segment findSegment(int type, FetchType fetchType) {
        lockRead();
        try {
            List<Segment> segmentList = mType2SegmentListMap.get(type);
            if (segmentList == null || segmentList.isEmpty()) {
                return null;
            }
            if (FetchType.FetchTypeNew.equals(fetchType)) {
                return segmentList.get(segmentList.size() - 1);
            } else {
                return segmentList.get(0);
            }
        } finally {
            unlockRead();
        }
    }

    /**
     * 查找在时间上包含[startTime, endTime]的Segment
     */
    @Nullable
    private Segment findSegment(int type, long startTime, long endTime) {
        // Because the segments are disjoint and non-touching, at most one can cover the range, so
        // the first hit in list order is the answer.
        List<Segment> segmentList = mType2SegmentListMap.get(type);
        if (segmentList == null) {
            return null;
        }
        for (Segment s : segmentList) {
            if (isContainSegment(s.getStartTime(), s.getEndTime(), startTime, endTime)) {
                return s;
            }
        }
        return null;
    }

    private boolean isSegmentCross(long startTime_a, long endTime_a, long startTime_b, long endTime_b) {
        // Inclusive overlap: ranges that share even one end point count as crossing.
        return endTime_a >= startTime_b && startTime_a <= endTime_b;
    }

    private boolean isContainSegment(long startTime_a, long endTime_a, long startTime_b, long endTime_b) {
        // Inclusive containment: equal end points still count as contained.
        return startTime_a <= startTime_b && endTime_a >= endTime_b;
    }

    /**
     * Guards the map and its lists. Only public methods lock it, and the private helpers must run
     * while it is held.
     */
    private ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();

    private void lockRead() {
        mReadWriteLock.readLock().lock();
    }

    private void unlockRead() {
        mReadWriteLock.readLock().unlock();
    }

    private void lockWrite() {
        mReadWriteLock.writeLock().lock();
    }

    private void unlockWrite() {
        mReadWriteLock.writeLock().unlock();
    }

    public String toJSONString() {
        lockRead();
        try {
            Info info = new Info();
            info.key = mKey;
            info.version = mVersion;
            // The live map is handed to fastjson, and the read lock keeps writers out until
            // serialization finishes.
            info.type2SegmentListMap = mType2SegmentListMap;
            String jsonString = JSON.toJSONString(info);
            return jsonString;
        } finally {
            unlockRead();
        }

    }

    public static MixInbox createWithJSON(String jsonString) {
        // Fields come straight from the parsed JSON; no lock is taken because the new inbox is not
        // yet reachable by other threads.
        Info info = JSON.parseObject(jsonString, Info.class);
        return new MixInbox(info.version, info.key, info.type2SegmentListMap);
    }

    private static class Info {
        public String version;//用来描述这个jsoString的版本信息
        public String key;
        public Map<Integer, List<Segment>> type2SegmentListMap;
    }

    public static MixInbox create(String version, String key) {
        // Starts with an empty map, while createWithJSON takes its map from the JSON.
        return new MixInbox(version, key, new HashMap<Integer, List<Segment>>(8));
    }
}
