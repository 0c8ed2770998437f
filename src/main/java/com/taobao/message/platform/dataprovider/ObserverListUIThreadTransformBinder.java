/*
 * Mirrors changes of an observable source list into a converted target list, but applies them on
 * the main thread in batches. Each change callback converts the affected source items at once on
 * the caller's thread and queues a ListChanges record under lock. Nothing touches distList until
 * notifyDataSetChanged drains the queue and posts it, with the adapter, to a main-looper Handler.
 * The handler applies the records in queue order and then refreshes the adapter once, so distList
 * is written only on the main thread and each notifyDataSetChanged call decides when queued source
 * changes become visible.
 */
package com.taobao.message.platform.dataprovider;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.util.Pools;
import androidx.databinding.ObservableList;

import com.taobao.message.kit.util.Env;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据关联binder
 */
public abstract class ObserverListUIThreadTransformBinder<SRC,DIST> extends ObservableList.OnListChangedCallback<ObservableList<SRC>>{
    private static final boolean LOG_SWITCH = false;
    private static final int CHANGED = 1;
    private static final int INSERTED = 2;
    private static final int REMOVED = 3;
    private static final int REFRESH = 100;
    private static final String TAG = "ObserverListUIThreadTransformBinder";
    private List<SRC> srcList;
    //是否传递性，关联为true
    private boolean transitive = true;
    private List<DIST> distList;
    private Handler mHandler;
    /**
     * Holds up to 100 spare MsgData objects, filled when a message has been handled and drawn from
     * by acquire.
     */
    private final Pools.SynchronizedPool<MsgData> sListChanges =new Pools.SynchronizedPool<>(100);

    /**
     * 修改数据
     */
    private class ListChanges {
        /**
         * One of CHANGED, INSERTED or REMOVED; list holds converted items for the first two and
         * stays null for removals, and start to end is a half-open range in distList.
         */
        public int opera;
        public List<DIST> list;
        public int start;
        public int end;
    }
    private class MsgData{
       public List<ListChanges> listChanges;
       public RefreshToAdapter adapter;
    }
    /**
     * Reuses a pooled MsgData when one is available, otherwise allocates one, then fills both
     * fields.
     */
    private MsgData acquire(List<ListChanges> listChanges,RefreshToAdapter adapter){
        MsgData msgData = sListChanges.acquire();
        if(msgData == null){
            msgData = new MsgData();
        }
        msgData.listChanges = listChanges;
        msgData.adapter = adapter;
        return msgData;
    }
    /**
     * Guards listChangesList, which the callbacks append to and notifyDataSetChanged empties,
     * possibly from different threads.
     */
    private ReentrantLock lock = new ReentrantLock();
    private List<ListChanges> listChangesList = new ArrayList<>();

    public ObserverListUIThreadTransformBinder(List<SRC> srcList, List<DIST> distList) {
        this.srcList = srcList;
        this.distList = distList;
        // Bound to the main looper, so every distList write and adapter refresh runs on the main
        // thread whichever thread builds this binder.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // An exception from one change, including the transitive IllegalStateException, is
                // printed and swallowed; the remaining changes and the adapter refresh still run.
                try {
                    MsgData msgData = (MsgData)msg.obj;
                    if(msgData.listChanges != null){
                        for (ListChanges listChanges : msgData.listChanges){
                            try {
                                handleHandleMessage(listChanges);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    if(msgData.adapter != null){
                        msgData.adapter.notifyDataSetChanged();
                    }
                    // The handled MsgData goes back to the pool for reuse.
                    sListChanges.release(msgData);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    public void enableTransitive(boolean transitive) {
        this.transitive = transitive;
    }

    @Override
    public void onItemRangeChanged(ObservableList<SRC> sender, int positionStart, int itemCount) {
        List<DIST> list = new ArrayList<>();
        for (int i = 0 ;i < itemCount;i++) {
            int position = positionStart + i;
            // Positions outside the source throw only when Env.isDebug() is true; otherwise they
            // are left out of the converted list.
            if(position >= 0 && position < srcList.size()){
                list.add(convert(srcList.get(position)));
            }else{
                if(Env.isDebug()) {
                    throw new IllegalArgumentException("onItemRangeChanged out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
                }
            }
        }
        ListChanges listChanges = new ListChanges();
        listChanges.opera = CHANGED;
        listChanges.list = list;
        listChanges.start = positionStart;
        // end counts only items actually converted: with positionStart 3, itemCount 2 and a source
        // of size 4 outside debug, list holds one item and end is 4.
        listChanges.end = positionStart + list.size();
        lock.lock();
        try{
            listChangesList.add(listChanges);
        }finally {
            lock.unlock();
        }
    }

    @Override
    public void onItemRangeInserted(ObservableList<SRC> sender, int positionStart, int itemCount) {
        List<DIST> list = new ArrayList<>();
        for (int i = 0;i < itemCount;i++) {
            int position = positionStart + i;
            // Conversion happens now, on the callback thread, so the converted values reflect the
            // source at notification time rather than at apply time.
            if(position < srcList.size()){
                list.add(convert(srcList.get(position)));
            }else{
                if(Env.isDebug()) {
                    throw new IllegalArgumentException("onItemRangeInserted out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
                }
            }
        }
        ListChanges listChanges = new ListChanges();
        listChanges.opera = INSERTED;
        listChanges.list = list;
        listChanges.start = positionStart;
        listChanges.end = positionStart + list.size();
        lock.lock();
        try{
            listChangesList.add(listChanges);
        }finally {
            lock.unlock();
        }
    }

    @Override
    public void onItemRangeMoved(ObservableList<SRC> sender, int fromPosition, int toPosition, int itemCount) {

    }

    @Override
    public void onItemRangeRemoved(ObservableList<SRC> sender, int positionStart, int itemCount) {
        int end = positionStart + itemCount;
        // Only the range is queued; it is checked against distList at apply time, since changes
        // queued earlier may still alter its size.
        if(positionStart >= 0){
            ListChanges listChanges = new ListChanges();
            listChanges.opera = REMOVED;
            listChanges.start = positionStart;
            listChanges.end = end;
            lock.lock();
            try{
                listChangesList.add(listChanges);
            }finally {
                lock.unlock();
            }
        }else{
            if(Env.isDebug()){
                throw new IllegalArgumentException("onItemRangeInserted out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
            }
        }
    }

    /**
     * 在handle线程里面处理
     */
    private void handleHandleMessage(ListChanges listChanges){
        switch (listChanges.opera){
            case CHANGED:
                // Each index is checked against distList as it is applied, and i - start maps it
                // into list, so start 3 writes list[0] to index 3.
                for (int i = listChanges.start;i < listChanges.end;i++) {
                    if(i >= 0 && i < distList.size()){
                        distList.set(i,listChanges.list.get(i - listChanges.start));
                    }
                }
                break;
            case INSERTED:
                // A negative start appends the items to the end of distList.
                if(listChanges.start >= 0){
                    distList.addAll(listChanges.start,listChanges.list);
                }else{
                    distList.addAll(listChanges.list);
                }
                break;
            case REMOVED:
                // The end is clamped to the current size: start 5, end 9 on a distList of size 7
                // removes indices 5 and 6.
                if(listChanges.end > distList.size()){
                    listChanges.end = distList.size();
                }
                // An empty or negative range after clamping removes nothing.
                if(listChanges.start >= 0 && listChanges.start < listChanges.end){
                    if(distList instanceof ObservableTransmitList){
                        ((ObservableTransmitList)distList).removeRange(listChanges.start,listChanges.end);
                    }else{
                        // Thrown on the main thread, where handleMessage catches and prints it, so
                        // this one removal is dropped.
                        if(transitive){
                            throw new IllegalStateException("not support transitive. please check distList.");
                        }
                        List<DIST> tempList = new ArrayList<>();
                        tempList.addAll(distList.subList(listChanges.start,listChanges.end));
                        distList.removeAll(tempList);
                    }
                }
                break;
        }
    }

    public void notifyDataSetChanged(RefreshToAdapter adapter){
        ArrayList<ListChanges> tempListChanges;
        lock.lock();
        try{
            // Copy and clear happen under one lock so each queued change lands in exactly one
            // batch.
            tempListChanges = new ArrayList<>(listChangesList);
            listChangesList.clear();
        }finally {
            lock.unlock();
        }
        // A message is posted even when no changes are pending, so the adapter is still refreshed.
        MsgData msgData = new MsgData();
        msgData.adapter = adapter;
        msgData.listChanges = tempListChanges;
        mHandler.sendMessage(Message.obtain(mHandler,REFRESH,msgData));
    }
    protected abstract DIST convert(SRC src);

    @Override
    public void onChanged(ObservableList<SRC> sender) {

    }
}
