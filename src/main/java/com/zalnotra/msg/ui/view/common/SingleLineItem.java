/*
 * A settings-style row. It inflates one layout into itself and keeps references to a left title
 * and a set of right-hand views: text, switch, icon, red dot and arrow. Its setters pass text,
 * visibility and background changes straight to those views. Every constructor chains to the
 * three-argument one, so the layout is inflated before any setter can run. The visibility setters
 * take the View.VISIBLE, INVISIBLE or GONE constants unchanged. setCheck keeps a boolean and picks
 * the switch's on or off drawable to match it.
 */
package com.zalnotra.msg.ui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;

/**
 *  1. sing line item wight
 *  2. Item contains :
 *      2.1 left : title
 *      2.2 right : value / redDot / icon / arrow
 */

public class SingleLineItem extends LinearLayout {

    private Context mContext;
    private TextView mLeftContent;
    private RelativeLayout mRightContainer;
    private TextView mRightContent;
    private ImageView mRightIcon;
    private ImageView mRightRedDot;
    private ImageView mRightArrow;
    private ImageView mRightSwitchBtn;
    /**
     * Read back by isCheck and changed only by setCheck; setRightSwtichBtnBackground swaps the
     * drawable without touching it.
     */
    private boolean isCheck;

    public SingleLineItem(Context context) {
        this(context,null);
    }

    public SingleLineItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SingleLineItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        // Inflating with this as root attaches the layout's children to this LinearLayout and
        // returns this, so the lookups below search only the row's own subtree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_item_single_line, this);
        mLeftContent = view.findViewById(R.id.item_left_content);
        mRightContainer = view.findViewById(R.id.item_right_container);
        mRightContent = view.findViewById(R.id.item_right_content);
        mRightSwitchBtn = view.findViewById(R.id.item_right_switch_btn);
        mRightIcon = view.findViewById(R.id.item_right_icon);
        mRightRedDot = view.findViewById(R.id.item_right_red_dot);
        mRightArrow = view.findViewById(R.id.item_right_arrow);
    }

    public void setLeftTextValue(String leftTextValue){
        mLeftContent.setText(leftTextValue);
    }

    /**
     * Returns the title view itself, so callers can style it beyond setting its text.
     */
    public TextView getLeftContent(){
        return mLeftContent;
    }

    public void setRightTextValue(String rightTextValue){
        mRightContent.setText(rightTextValue);
    }

    public void setRightContainerVisible(int visible){
        mRightContainer.setVisibility(visible);
    }
    public void setRightSwitchBtnVisible(int visible){
        mRightSwitchBtn.setVisibility(visible);
    }
    public void setRightSwtichBtnBackground(int id){
        mRightSwitchBtn.setBackgroundResource(id);
    }


    public void setRightTextViewVisible(int visible){
        mRightContent.setVisibility(visible);
    }

    public void setRightIconVisible(int visible){
        mRightIcon.setVisibility(visible);
    }

    public void setRightArrowVisible(int visible){
        mRightArrow.setVisibility(visible);
    }

    public void setRightIconBackground(int backgroundIcon){
        mRightIcon.setBackgroundResource(backgroundIcon);
    }

    public void setCheck(boolean check){
        isCheck = check;
        if (isCheck){
            mRightSwitchBtn.setBackgroundResource(R.drawable.icon_switch_on);
        }else {
            mRightSwitchBtn.setBackgroundResource(R.drawable.icon_switch_off);
        }

    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setRightRecDotVisible(int visible){
        mRightRedDot.setVisibility(visible);
    }
}
