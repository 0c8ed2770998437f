/*
 * Lazily created singleton that keeps the expression tabs for the picker. initExpressionTabs
 * chooses a local or remote data source and asks it for tabs. Results land in the shared
 * expressionTabs list, which getExpressionTabs and getExpressionBars return and refetch into while
 * it is empty. The first non-null result also preloads tab icons and emoji thumbnails through
 * Phenix. Because the remote source calls back again later, callers may first get an empty list
 * and see the same list object filled afterwards.
 */
package com.taobao.message.opensdk.expression;

import android.text.TextUtils;

import com.taobao.message.opensdk.component.panel.model.ExpressionBar;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.expression.datas.IGetExpressionData;
import com.taobao.message.opensdk.expression.datas.LocalGetExpressionData;
import com.taobao.message.opensdk.expression.datas.RemoteGetExpressionData;
import com.taobao.phenix.intf.Phenix;

import java.util.ArrayList;
import java.util.List;

public class ExpressionManager {

    private static volatile ExpressionManager mInstance;
    private ExpressionManager(){

    }

    public static ExpressionManager getInstance(){

        // Double-checked locking: the volatile field makes sure other threads see a fully built
        // instance, and the inner check stops two threads that both passed the outer check from
        // creating two instances.
        if (mInstance == null) {
            synchronized (ExpressionManager.class) {
                if (mInstance == null) {
                    mInstance = new ExpressionManager();
                }
            }
        }

        return mInstance;
    }

    private IGetExpressionData getExpressionData;

    /**
     * The list object is never replaced, only cleared and refilled, so a list returned earlier
     * reflects later callbacks.
     */
    private List<ExpressionTab> expressionTabs = new ArrayList<>();
    /**
     * Preloading happens once per manager lifetime; it is switched off by the first non-null
     * result seen in initExpressionTabs or getExpressionTabs.
     */
    private boolean refreshEmojiList = true;
    private boolean hasInit = false;

    /**
     * 初始化表情数据，在显示表情选择器之前调用
     */
    public void initExpressionTabs(boolean isLocal,final String defExpressions){
        // The source is replaced on every call, even when the early return below skips fetching,
        // so later refetches from the getters use the newest source.
        if(isLocal){
            getExpressionData = new LocalGetExpressionData(defExpressions);
        }else {
            getExpressionData = new RemoteGetExpressionData(defExpressions);
        }
        // Fetching is skipped only after a callback has run and tabs exist; if the last result
        // left the list empty, calling this again fetches again.
        if(hasInit && expressionTabs != null && !expressionTabs.isEmpty()){
            return;
        }
        getExpressionData.getExpressionDatas(new IGetExpressionData.OnExpressionResult() {
            @Override
            public void onDataResult(List<ExpressionTab> data) {
                // A null result keeps the current tabs, while an empty list empties them, because
                // the list is cleared and nothing is added.
                if(data != null){
                    if(expressionTabs != null &&  !expressionTabs.isEmpty()){
                        expressionTabs.clear();
                    }
                    expressionTabs.addAll(data);
                    if (refreshEmojiList) {
                        refreshEmojiList = false;
                        initEmojiList(expressionTabs);
                    }
                }
                hasInit = true;

            }
        });
    }


    /**
     * 拿到表情数据
     */
    public List<ExpressionTab> getExpressionTabs() {

        // The local source answers on the calling thread, so the list is already filled when it
        // returns; with the remote source only the cached or default part arrives before
        // returning.
        if(expressionTabs == null || expressionTabs.isEmpty()){
            if(getExpressionData != null){
                getExpressionData.getExpressionDatas(new IGetExpressionData.OnExpressionResult() {
                    @Override
                    public void onDataResult(List<ExpressionTab> data) {
                        if(data != null){
                            if(expressionTabs != null &&  !expressionTabs.isEmpty()){
                                expressionTabs.clear();
                            }
                            expressionTabs.addAll(data);
                            if (refreshEmojiList) {
                                refreshEmojiList = false;
                                initEmojiList(expressionTabs);
                            }
                        }
                    }
                });
            }
        }
        return expressionTabs;
    }

    /**
     * 拿到表情选择器应该展示的bar
     */
    public List<ExpressionBar> getExpressionBars() {

        if(expressionTabs == null || expressionTabs.isEmpty()){
            if(getExpressionData != null){
                getExpressionData.getExpressionDatas(new IGetExpressionData.OnExpressionResult() {
                    @Override
                    public void onDataResult(List<ExpressionTab> data) {
                        // Unlike the other two callbacks, this one never starts image preloading.
                        if(data != null){
                            if(expressionTabs != null &&  !expressionTabs.isEmpty()){
                                expressionTabs.clear();
                            }
                            expressionTabs.addAll(data);
                        }
                    }
                });
            }
        }
        return getBars(expressionTabs);
    }

    /**
     * Builds one bar per tab in order: position is the tab index, only the first bar is selected,
     * and type is 0 for "emoji" and 1 otherwise. For tabs [emoji, sticker] the bars are (0,
     * selected, type 0) and (1, type 1). Returns null for null or empty input.
     */
    public List<ExpressionBar> getBars(List<ExpressionTab> expressionTabs){
        if(expressionTabs == null || expressionTabs.isEmpty()){
            return null;
        }
        List<ExpressionBar> expressionBars = new ArrayList<>();
        int len = expressionTabs.size();
        for(int i=0;i<len;i++){
            ExpressionBar bar = new ExpressionBar();
            bar.setIcon(expressionTabs.get(i).getIcon());
            bar.setIconRes(expressionTabs.get(i).getLocalDrawableId());
            bar.setPosition(i);
            if(i == 0){
                bar.setSelect(true);
            }
            if(TextUtils.equals("emoji",expressionTabs.get(i).getType())){
                bar.setType(0);
            }else {
                bar.setType(1);
            }

            expressionBars.add(bar);
        }
        return expressionBars;
    }

    private void initEmojiList(List<ExpressionTab> expressionTabs){
        if(expressionTabs == null || expressionTabs.isEmpty()){
            return;
        }
        // Each tab icon is preloaded; emoji tabs also preload every non-empty small image url.
        for (int i=0;i<expressionTabs.size();i++){
            ExpressionTab expressionTab = expressionTabs.get(i);
            preLoadExpressionDrawable(expressionTab.getIcon());
            if (TextUtils.equals(expressionTab.getType(), "emoji")) {
                // This returns from the whole method, so tabs after an emoji tab with a null list
                // get no preload at all.
                if(expressionTab.getList() == null){
                    return;
                }
                for (int j = 0; j < expressionTab.getList().size(); j++) {
                    ExpressionInfo expressionInfo = expressionTab.getList().get(j);
                    if (!TextUtils.isEmpty(expressionInfo.getSmallImgUrl())) {
                        preLoadExpressionDrawable(expressionInfo.getSmallImgUrl());
                    }
                }
            }
        }
    }

    private void preLoadExpressionDrawable(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Requests the image through Phenix without a target view, so it is loaded before any view
        // shows it.
        Phenix.instance().load(url).releasableDrawable(true).fetch();
    }
}
