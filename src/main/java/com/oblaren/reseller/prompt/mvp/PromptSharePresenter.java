/*
 * Connects the share prompt screen to PromptShareModel: it shows loading, starts the fetch and
 * forwards each listener callback to the view. closeShareSuggest passes straight through and
 * reports nothing back.
 */
package com.oblaren.reseller.prompt.mvp;

import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.oblaren.reseller.prompt.entity.ProductInfo;
import com.oblaren.reseller.prompt.listener.OnGetShareProductListener;

import java.util.List;

public class PromptSharePresenter extends DrzBasePresenter<IPromptShareView, PromptShareModel> {
    public PromptSharePresenter(IPromptShareView view) {
        super(view);
    }

    public void fetchShareProduct() {
        // Shown before the request starts; onRequestTerminal hides it on every outcome.
        getView().showLoading();
        model.fetchShareProduct(new OnGetShareProductListener() {
            @Override
            public void onGetProduct(List<ProductInfo> productInfos) {
                getView().refreshShareProduct(productInfos);
            }

            @Override
            public void onRequestTerminal() {
                getView().dismissLoading();
            }

            @Override
            public void onError() {
                getView().onError();
            }
        });
    }

    public void closeShareSuggest() {
        model.closeShareSuggest();
    }
}
