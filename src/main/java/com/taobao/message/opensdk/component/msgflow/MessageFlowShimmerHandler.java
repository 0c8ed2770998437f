/*
 * Drives the shimmer loading placeholder of the message flow from three callbacks: shimmering
 * starts when the presenter is created, finishes once messages are loaded, and stops when the page
 * pauses. Each call is guarded, so a null shimmer view passed to the constructor turns the whole
 * handler into a no-op.
 */
package com.taobao.message.opensdk.component.msgflow;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.widget.shimmer.IShimmerLoadingView;
import com.taobao.message.uicommon.listener.OnPageLifecycleEventListener;
import com.taobao.message.uicommon.type.PageLifecycle;

import java.util.List;

public class MessageFlowShimmerHandler extends FeaturePresenter implements OnPageLifecycleEventListener {

    private IShimmerLoadingView mShimmerLoadingView;

    public MessageFlowShimmerHandler(IShimmerLoadingView shimmerLoadingView) {
        this.mShimmerLoadingView = shimmerLoadingView;
    }

    @Override
    protected void onCreate(Host host) {
        if(mShimmerLoadingView != null){
            mShimmerLoadingView.shimmering();
        }
    }

    @Override
    protected void onMessageLoad(int pullNew, List<MessageDO> mslist) {
        // Any load finishes the shimmer, whatever pullNew is and even when the message list is
        // empty.
        if (mShimmerLoadingView != null) {
            mShimmerLoadingView.finishShimmering();
        }
    }

    @Override
    public void onLifecycleEvent(PageLifecycle lifecycleEvent) {
        if(PageLifecycle.PAGE_PAUSE.equals(lifecycleEvent)){
            if(mShimmerLoadingView != null){
                mShimmerLoadingView.stopShimmering();
            }
        }
    }
}
