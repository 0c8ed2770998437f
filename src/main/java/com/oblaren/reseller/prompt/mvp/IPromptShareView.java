/*
 * View side of the share prompt: it receives the fetched list or is told that the fetch failed.
 */
package com.oblaren.reseller.prompt.mvp;

import com.oblaren.reseller.mvp.IDrzView;
import com.oblaren.reseller.prompt.entity.ProductInfo;

import java.util.List;

public interface IPromptShareView extends IDrzView {
    void refreshShareProduct(List<ProductInfo> list);

    void onError();
}
