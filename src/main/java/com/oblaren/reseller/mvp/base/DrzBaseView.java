package com.oblaren.reseller.mvp.base;

import com.oblaren.reseller.mvp.IDrzView;

/**
 * DrzBaseView
 * @Desc: View 负责视图的事常由 Activity 或者 Fragment扮演，拥有控制生命周期的自由，
 * 我们不需要关心它的生命周期问题，View 的职责是当数据变化时能及时更新视图，
 * 以及响应用户输入事件，不涉及具体的业务逻辑处理，这些逻辑相关的操作会交由
 * Presenter 来完成。如果你的 View 类文件包含了很多业务代码，那么有可能是
 * Presenter 和 View 写反了。
 */
public abstract class DrzBaseView implements IDrzView {

    /**
     * No-op defaults, so subclasses override only the loading hooks they need.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }


}
