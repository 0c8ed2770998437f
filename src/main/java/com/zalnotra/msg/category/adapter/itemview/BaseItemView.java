/*
 * Base for adapter item views that each pair one BaseVO subclass with one view holder type.
 * onCreate attaches a host and onDestory clears it. isSupportType decides whether content belongs
 * to this view, onCreateViewHolder and onBindViewHolder build and fill holders, and getType takes
 * a view type id from the host the first time it is asked.
 */
package com.zalnotra.msg.category.adapter.itemview;

import android.content.Context;
import android.view.ViewGroup;

import com.zalnotra.msg.category.adapter.itemholder.BaseViewHolder;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

public abstract class BaseItemView<Content extends BaseVO, VH extends BaseViewHolder>  {
    /**
     * A negative value means no id has been allocated yet.
     */
    private int mType = -1;
    protected Host mHost;

    public Host getHost(){
        return mHost;
    }

    public void onCreate(Host host){
        mHost = host;
    }

    public void onDestory(){
        mHost = null;
    }

    public abstract boolean isSupportType(BaseVO content);


    /**
     * The first call asks the host for an id, so onCreate must have run by then. Every later call
     * returns the cached id, even after onDestory.
     */
    public int getType() {
        if(mType < 0){
            mType = getHost().allocateType();
        }
        return mType;
    }

    public abstract void onBindViewHolder(VH holder, Content content, int position);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public interface Host {
        public Context getViewContext();
        public int allocateType();
    }
}
