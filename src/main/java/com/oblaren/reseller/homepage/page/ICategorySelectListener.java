package com.oblaren.reseller.homepage.page;

import com.oblaren.reseller.homepage.data.PicksHeaderSelect;

//我的Picks页面使用的选中监听
public interface ICategorySelectListener {
    //点击到某个id
    void onCategorySelect(PicksHeaderSelect categoryId);
    //点击控制
    boolean canClickSelect();

}
