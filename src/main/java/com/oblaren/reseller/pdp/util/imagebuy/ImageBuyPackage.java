/*
 * Holds everything a gallery "buy" tap needs and, in onClickImageBuy, records a click event and
 * then opens either the SKU selection sheet or the no-SKU sheet as a tagged fragment. The
 * constructor sets nothing, so the caller must assign the public fields before the click arrives.
 * The fragment tags keep a second sheet from opening while one of the same kind is visible.
 */
package com.oblaren.reseller.pdp.util.imagebuy;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.pdp.PDPHeaderData;
import com.oblaren.reseller.pdp.sku.NoSkuFragment;
import com.oblaren.reseller.pdp.sku.SkuFragment;
import com.oblaren.reseller.pdp.sku.SkuManager;
import com.oblaren.reseller.pdp.viewadapter.PDPContentAdapter;

import java.util.HashMap;
import java.util.Map;

public class ImageBuyPackage {

    /**
     * Chooses the branch in onClickImageBuy: true opens SkuFragment under tag "SKU", false opens
     * NoSkuFragment under tag "NOSKU".
     */
    public boolean hasSku;
    public SkuManager skuManager;
    public String pageFrom;
    public PDPPageEntity pdpPage;
    public PDPHeaderData pdpHeaderData;
    public PDPContentAdapter pdpContentAdapter;

    public ImageBuyPackage(){

    }

    public void onClickImageBuy(Activity activity) {
        // Without a page or its sku panel the method returns before the tracking call, so no click
        // event is logged either.
        if(pdpPage == null || pdpPage.skuPanel == null){
            return;
        }

        // These parameters go to the tracker under the page name "Page_IMAGE_GALLERY", which is
        // also the page name passed to both fragments below.
        Map<String,String> map = new HashMap<>();
        map.put("itemId", pdpPage.productInfo.itemId);
        map.put("skuId", skuManager.currentSkuId);
        map.put("pageFrom",pageFrom);
        map.put("spm","a2odre.image_gallery.click_image_buy.0");
        UTTracker.trackClickEvent("Page_IMAGE_GALLERY","click_image_buy",map);

        if(hasSku){
            FragmentActivity fa = (FragmentActivity)activity;
            // The tag looked up here matches the tag used in the add below, so a second tap while
            // the sheet is showing does nothing.
            Fragment fmSku = fa.getSupportFragmentManager().findFragmentByTag("SKU");
            if(fmSku != null && fmSku.isVisible()){
                return;
            }

            if(skuManager == null){
                return;
            }

            FragmentManager fm = fa.getSupportFragmentManager();
            SkuFragment skuFragment = SkuFragment.newInstance(pdpPage.productInfo.itemId, skuManager.currentSkuId,pdpPage.skuPanel,true,"Page_IMAGE_GALLERY");
            skuFragment.setSkuManager(skuManager);
            skuFragment.setPdpHeaderData(pdpHeaderData);
            skuFragment.setPdpPage(pdpPage);
            skuFragment.setPdpContentAdapter(pdpContentAdapter);
            skuFragment.setPageFrom(pageFrom);

            // The fragment is added with a tag and no container id. commitAllowingStateLoss lets
            // the commit go through even after the activity has saved its state, where a plain
            // commit would throw.
            fm.beginTransaction().add(skuFragment,"SKU").show(skuFragment).commitAllowingStateLoss();

        }else{
            FragmentActivity fa = (FragmentActivity)activity;
            Fragment fmNoSku = fa.getSupportFragmentManager().findFragmentByTag("NOSKU");
            if(fmNoSku != null && fmNoSku.isVisible()){
                return;
            }
            FragmentManager fm = fa.getSupportFragmentManager();
            // Unlike the SKU branch, this passes the whole page and skuManager.currentSku rather
            // than the sku panel and current id, and sets no manager or content adapter.
            NoSkuFragment noSkuFragment = NoSkuFragment.newInstance(pdpPage,skuManager.currentSku, pdpPage.productInfo.itemId,true,"Page_IMAGE_GALLERY");
            noSkuFragment.setPdpHeaderData(pdpHeaderData);
            noSkuFragment.setPageFrom(pageFrom);

            fm.beginTransaction().add(noSkuFragment,"NOSKU").show(noSkuFragment).commitAllowingStateLoss();
        }
    }


}
