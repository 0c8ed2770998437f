/*
 * Mirrors changes of an observable source list into a second list of another element type,
 * converting each source element with the subclass's convert. Registered as the source's change
 * callback, it writes each replace, insert or remove into distList at the same positions right
 * away on the calling thread, so the two lists are kept index-aligned. Whole-list change and move
 * notifications leave distList as it is. Range removal needs either an ObservableTransmitList
 * target or transitive turned off.
 */
package com.taobao.message.platform.dataprovider;

import androidx.databinding.ObservableList;

import com.taobao.message.kit.util.Env;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据关联binder
 */
public abstract class ObserverListBinder<SRC,DIST> extends ObservableList.OnListChangedCallback<ObservableList<SRC>>{
    private static final boolean LOG_SWITCH = false;
    private static final String TAG = "ObserverListBinder";
    private List<SRC> srcList;
    //是否传递性，关联为true
    private boolean transitive = true;
    private List<DIST> distList;

    public ObserverListBinder(List<SRC> srcList, List<DIST> distList) {
        this.srcList = srcList;
        this.distList = distList;
    }

    /**
     * Must be set to false before a removal reaches a distList that is not an
     * ObservableTransmitList, or onItemRangeRemoved throws.
     */
    public void enableTransitive(boolean transitive) {
        this.transitive = transitive;
    }

    protected abstract DIST convert(SRC src);

    @Override
    public void onChanged(ObservableList<SRC> sender) {

    }

    @Override
    public void onItemRangeChanged(ObservableList<SRC> sender, int positionStart, int itemCount) {
        for (int i = 0 ;i < itemCount;i++) {
            int position = positionStart + i;
            // A position outside either list throws only when Env.isDebug() is true; otherwise it
            // is skipped and the rest of the range is still replaced.
            if(position >= 0 && position < srcList.size() && position < distList.size()){
                distList.set(position,convert(srcList.get(position)));
            }else{
                if(Env.isDebug()) {
                    throw new IllegalArgumentException("onItemRangeChanged out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
                }
            }
        }
    }

    @Override
    public void onItemRangeInserted(ObservableList<SRC> sender, int positionStart, int itemCount) {
        // Items are converted first and inserted in one addAll; with positionStart 2, itemCount 3
        // and a source of size 4 outside debug, positions 2 and 3 are converted and both go in at
        // index 2.
        List<DIST> tempList = new ArrayList<>();
        for (int i = 0;i < itemCount;i++) {
            int position = positionStart + i;
            if(position < srcList.size()){
                tempList.add(convert(srcList.get(position)));
            }else{
                if(Env.isDebug()) {
                    throw new IllegalArgumentException("onItemRangeInserted out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
                }
            }
        }
        // A negative start appends the converted items to the end of distList instead.
        if(positionStart >= 0){
            distList.addAll(positionStart,tempList);
        }else{
            distList.addAll(tempList);
        }
    }

    @Override
    public void onItemRangeMoved(ObservableList<SRC> sender, int fromPosition, int toPosition, int itemCount) {

    }

    @Override
    public void onItemRangeRemoved(ObservableList<SRC> sender, int positionStart, int itemCount) {
        int end = positionStart + itemCount;
        if(positionStart >= 0 && end <= distList.size()){
            // The range is handed to the target's own removeRange as start and exclusive end.
            if(distList instanceof ObservableTransmitList){
                ((ObservableTransmitList)distList).removeRange(positionStart,end);
            }else{
                if(transitive){
                    throw new IllegalStateException("not support transitive. please check distList.");
                }
                // The range is copied first, because removing through the live subList view while
                // iterating it would fail.
                List<DIST> tempList = new ArrayList<>(itemCount);
                tempList.addAll(distList.subList(positionStart,end));
                distList.removeAll(tempList);
            }
        }else{
            if(Env.isDebug()){
                throw new IllegalArgumentException("onItemRangeInserted out of size. positionStart: " + positionStart + " itemCount: " + itemCount + " listSize: " + srcList.size());
            }
        }
    }
}
