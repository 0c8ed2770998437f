/*
 * Loading indicator in which a red and a blue image each travel around a small square, one
 * straight leg at a time. Each image has four TranslateAnimation legs measured as fractions of the
 * parent's size. All eight legs share this view as listener, and onAnimationEnd starts the next
 * leg of whichever image just finished. startAnimation kicks off both loops and stopAnimation
 * clears them, with isStartNext keeping the chain from going on after a stop.
 */
package com.zalnotra.msg.ui.component.translationpanel.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblaren.reseller.R;

public class TranslationLoadingView  extends LinearLayout implements Animation.AnimationListener{

    private Context mContext;

    //包含blue和red
    private ImageView mLoadingBlue,mLoadingRed;

    /**
     * Each leg lasts 400 ms, so one full square takes 1600 ms. Animation_PADDING is the side of
     * the square as a fraction of the parent's width or height, e.g. 0.3 of a 200 px wide parent
     * is 60 px.
     */
    private final int ANIMATION_DURATION = 400;
    private final float Animation_PADDING = 0.3f;

    private TranslateAnimation up2DowmBlue,right2LeftBlue,down2UpBlue,left2RightBlue;
    private TranslateAnimation up2DowmRed,right2LeftRed,down2UpRed,left2RightRed;

    public TranslationLoadingView(Context context) {
        super(context);
        initWholeView(context);
    }

    public TranslationLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWholeView(context);
    }

    public TranslationLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWholeView(context);
    }


    private void initWholeView(Context context){
        this.mContext = context;
        initFindView();
        initRedAnimation();
        initBlueAnimation();
    }

    private void initFindView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_im_chatting_translation_loading_view, this);
        mLoadingBlue = view.findViewById(R.id.translation_loading_blue);
        mLoadingRed = view.findViewById(R.id.translation_loading_red);
    }

    /**
     * Red legs as (x, y) offsets: up2DowmRed goes (0,0) to (0,0.3), right2LeftRed to (-0.3,0.3),
     * down2UpRed to (-0.3,0), and left2RightRed back to (0,0). Each leg starts where the one
     * before ended and setFillAfter holds the end pose, so the image never jumps between legs.
     */
    private void initRedAnimation(){
        //红色矩形
        up2DowmRed = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,Animation_PADDING);
        up2DowmRed.setDuration(ANIMATION_DURATION);
        up2DowmRed.setFillAfter(true);
        up2DowmRed.setAnimationListener(this);

        right2LeftRed = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,-Animation_PADDING, Animation.RELATIVE_TO_PARENT,Animation_PADDING, Animation.RELATIVE_TO_PARENT,Animation_PADDING);
        right2LeftRed.setDuration(ANIMATION_DURATION);
        right2LeftRed.setFillAfter(true);
        right2LeftRed.setAnimationListener(this);

        down2UpRed = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-Animation_PADDING, Animation.RELATIVE_TO_PARENT,-Animation_PADDING, Animation.RELATIVE_TO_PARENT,Animation_PADDING, Animation.RELATIVE_TO_PARENT,0);
        down2UpRed.setDuration(ANIMATION_DURATION);
        down2UpRed.setFillAfter(true);
        down2UpRed.setAnimationListener(this);

        left2RightRed = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-Animation_PADDING, Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,0);
        left2RightRed.setDuration(ANIMATION_DURATION);
        left2RightRed.setFillAfter(true);
        left2RightRed.setAnimationListener(this);
    }

    /**
     * Set false by stopAnimation so that an end callback arriving after a stop does not start the
     * next leg; startAnimation sets it true again.
     */
    private boolean isStartNext = true;
    public void startAnimation (){
        isStartNext = true;
        // Red starts by moving down and blue by moving up, so their squares lie on opposite
        // diagonal sides of the start point.
        mLoadingRed.startAnimation(up2DowmRed);
        mLoadingBlue.startAnimation(down2UpBlue);
    }

    public void stopAnimation (){
        isStartNext = false;
        mLoadingRed.clearAnimation();
        mLoadingBlue.clearAnimation();
    }


    /**
     * Blue legs as (x, y) offsets: down2UpBlue goes (0,0) to (0,-0.3), left2RightBlue to
     * (0.3,-0.3), up2DowmBlue to (0.3,0), and right2LeftBlue back to (0,0).
     */
    private void initBlueAnimation(){
        //蓝色矩形
        up2DowmBlue = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,Animation_PADDING,Animation.RELATIVE_TO_PARENT,Animation_PADDING,Animation.RELATIVE_TO_PARENT,-Animation_PADDING,Animation.RELATIVE_TO_PARENT,0);
        up2DowmBlue.setDuration(ANIMATION_DURATION);
        up2DowmBlue.setFillAfter(true);
        up2DowmBlue.setAnimationListener(this);

        right2LeftBlue = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,Animation_PADDING,Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,0);
        right2LeftBlue.setDuration(ANIMATION_DURATION);
        right2LeftBlue.setFillAfter(true);
        right2LeftBlue.setAnimationListener(this);

        down2UpBlue = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,-Animation_PADDING);
        down2UpBlue.setDuration(ANIMATION_DURATION);
        down2UpBlue.setFillAfter(true);
        down2UpBlue.setAnimationListener(this);

        left2RightBlue = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,Animation_PADDING, Animation.RELATIVE_TO_PARENT,-Animation_PADDING, Animation.RELATIVE_TO_PARENT,-Animation_PADDING);
        left2RightBlue.setDuration(ANIMATION_DURATION);
        left2RightBlue.setFillAfter(true);
        left2RightBlue.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!isStartNext){
            return;
        }
        if (animation == left2RightRed){
            mLoadingRed.clearAnimation();
            mLoadingRed.startAnimation(up2DowmRed);
        } else if (animation == up2DowmRed){
            mLoadingRed.clearAnimation();
            mLoadingRed.startAnimation(right2LeftRed);
        }else if (animation == right2LeftRed){
            mLoadingRed.clearAnimation();
            mLoadingRed.startAnimation(down2UpRed);
        }else if (animation == down2UpRed){
            mLoadingRed.clearAnimation();
            mLoadingRed.startAnimation(left2RightRed);
        }

        if (animation == left2RightBlue){
            mLoadingBlue.clearAnimation();
            mLoadingBlue.startAnimation(up2DowmBlue);
        } else if (animation == up2DowmBlue){
            mLoadingBlue.clearAnimation();
            mLoadingBlue.startAnimation(right2LeftBlue);
        }else if (animation == right2LeftBlue){
            mLoadingBlue.clearAnimation();
            mLoadingBlue.startAnimation(down2UpBlue);
        }else if (animation == down2UpBlue){
            mLoadingBlue.clearAnimation();
            mLoadingBlue.startAnimation(left2RightBlue);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
