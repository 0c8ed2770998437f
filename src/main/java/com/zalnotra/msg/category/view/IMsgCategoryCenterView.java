/*
 * Declares the view callback through which a presenter hands a parsed Intent to the screen.
 */
package com.zalnotra.msg.category.view;

import android.content.Intent;

import com.zalnotra.msg.base.IBaseView;

public interface IMsgCategoryCenterView extends IBaseView{

    void onParseAndCreateIntent(Intent intent);
}
