/*
 * Shows a login or sign-up card built from a login config object: a title, content text and a
 * banner with rounded corners that appears only when the banner URL is not empty. showLoginView
 * stores the config, and notShowView and onClick both read that stored value, so nothing happens
 * on a tap until a non-null config has been shown. A tap opens the config's direct URL and then
 * sends a click event whose name and spm depend on the config's type.
 */
package com.zalnotra.android.fastinbox.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.features.RoundRectFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.category.adapter.vo.UserLoginConfigVo;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.taobao.android.nav.Nav;

import java.util.HashMap;
import java.util.Map;

public class MsgLoginView extends FrameLayout implements View.OnClickListener{

    private FontTextView tvTitle;
    private FontTextView tvTime;
    private FontTextView tvContent;
    private TUrlImageView ivBanner;
    /**
     * Null until showLoginView gets a non-null config; while it is null, notShowView returns true
     * and taps are ignored.
     */
    private UserLoginConfigVo mUserLoginConfigVo;

    public MsgLoginView(@NonNull Context context) {
        this(context, null);
    }

    public MsgLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because attachToRoot is true, root is this view itself, so the click listener set on it
        // covers the whole card.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.laz_msg_login_view, this, true);
        tvTitle = root.findViewById(R.id.tv_msg_title);
        tvTime = root.findViewById(R.id.tv_msg_time);
        tvContent = root.findViewById(R.id.tv_msg_content);
        ivBanner = root.findViewById(R.id.laz_msg_banner_ImageView);
        RoundRectFeature roundRectFeature = new RoundRectFeature();
        // A 4dp corner radius, converted to pixels for the screen density, is used on both axes of
        // the banner.
        roundRectFeature.setRadiusX(LazDeviceUtil.dp2px(context, 4));
        roundRectFeature.setRadiusY(LazDeviceUtil.dp2px(context, 4));
        ivBanner.addFeature(roundRectFeature);
        tvTime.setVisibility(GONE);
        root.setOnClickListener(this);
    }

    public void showLoginView(UserLoginConfigVo userLoginConfigVo) {
        // The config is stored before the null check, so a null call clears the stored config and
        // disables clicks, but it leaves the views as they are.
        this.mUserLoginConfigVo = userLoginConfigVo;
        if (userLoginConfigVo == null) {
            return;
        }
        tvTitle.setText(userLoginConfigVo.title);
        tvContent.setText(userLoginConfigVo.content);
        // A null or empty bannerUrl hides the banner; otherwise the banner is shown and the image
        // is loaded from that URL.
        if (TextUtils.isEmpty(userLoginConfigVo.bannerUrl)) {
            ivBanner.setVisibility(GONE);
        } else {
            ivBanner.setVisibility(View.VISIBLE);
            ivBanner.setImageUrl(userLoginConfigVo.bannerUrl);
        }
    }

    public boolean notShowView(){
        return mUserLoginConfigVo == null;
    }

    @Override
    public void onClick(View v) {
        if (mUserLoginConfigVo == null) {
            return;
        }
        try {
            // Navigation runs before tracking, so an exception from it skips the event; the catch
            // below only prints the exception.
            Nav.from(v.getContext()).toUri(mUserLoginConfigVo.directUrl);
            String spmB = "msgtabs"+ "_" + "1";
            Map<String, String> params = new HashMap<>();
            Map<String, Object> ext = mUserLoginConfigVo.ext;
            // Each ext value is turned into a string with String.valueOf, so a null value is sent
            // as "null".
            if (ext != null && ext.size() > 0) {
                for (Map.Entry<String, Object> entry : mUserLoginConfigVo.ext.entrySet()) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            String eventName = "click_login";
            String spmD = "a2a0e." + spmB + ".login.1";
            // Only a type of exactly "signup" gives click_signup and spmD
            // "a2a0e.msgtabs_1.signup.1"; any other type, including null, keeps click_login and
            // "a2a0e.msgtabs_1.login.1".
            if (TextUtils.equals("signup", mUserLoginConfigVo.type)) {
                eventName = "click_signup";
                spmD = "a2a0e." + spmB + ".signup.1";
            }
            MsgTrackUtil.sendOnClickEvent(spmB,eventName,params,spmD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
