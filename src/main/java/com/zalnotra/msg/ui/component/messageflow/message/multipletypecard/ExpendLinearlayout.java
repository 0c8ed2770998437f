/*
 * A LinearLayout that measures normally, then can cap its own height at half the screen height and
 * tell a callback whether it did. setNeedShrink turns the cap on or off; it starts on.
 * setShowHeight only requests a new layout, so a changed flag takes effect on the next measure
 * pass. The callback runs on every measure pass, not only when the result changes.
 */
package com.zalnotra.msg.ui.component.messageflow.message.multipletypecard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taobao.message.opensdk.util.DisplayUtil;

public class ExpendLinearlayout extends LinearLayout {

    private boolean needShrink = true;
    private IExpendCallback callback;
    public ExpendLinearlayout(Context context) {
        this(context,null);
    }

    public ExpendLinearlayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExpendLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setExpendCallback(IExpendCallback callback){
        this.callback = callback;
    }

    public void setNeedShrink(boolean need){
        needShrink = need;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int expandHeight = DisplayUtil.getScreenHeight()/3;
        int realHeight = height;
        boolean isShrink = false;
        // cap the height at half the screen when shrinking is allowed
        if(needShrink){
            // Integer division sets the cap: with a screen height of 1920 the cap is 960, so a
            // measured 1200 becomes 960 with isShrink true, while 900 is kept.
            if(height > DisplayUtil.getScreenHeight()/2){
                realHeight = DisplayUtil.getScreenHeight()/2;
                isShrink = true;
            }
        }

        // Width is kept from super.onMeasure; only the height may be replaced.
        setMeasuredDimension(getMeasuredWidth(),realHeight);
        if(null != callback){
            callback.isShrink(isShrink);
        }
    }

    public void setShowHeight(){
        requestLayout();
    }

    public interface IExpendCallback {
        void isShrink(boolean need);
    }
}
