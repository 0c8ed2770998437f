package com.oblaren.reseller.mvp.base;

import android.os.Bundle;

import com.oblaren.reseller.base.ResellerBaseActivity;

/**
 * Activity 基础类的类
 * @Desc: 每个功能一般最起码都会涉及一个 Activity
 * 所以 Activity 只负责创建 presenter、View、 和 Model
 * Activity 应该尽量精简代码
 */

public abstract class DrzBaseActivity<P extends DrzBasePresenter<?, ?>> extends ResellerBaseActivity {

    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so base setup is done first. It may be null, which onDestroy
        // tolerates.
        mPresenter = buildPresenter(savedInstanceState);
    }

    /**
     * 构建 Presenter
     *
     * @return
     */
    public abstract P buildPresenter(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Clears the presenter's view reference so late callbacks get a null view.
            mPresenter.detach();
        }
    }

}
