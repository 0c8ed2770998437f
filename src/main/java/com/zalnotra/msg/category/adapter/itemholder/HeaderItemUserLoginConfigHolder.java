/*
 * Header row that shows a login or signup prompt, going by its tracking names. The constructor
 * caches the views, rounds the banner corners and hides the time field. bindData stores the
 * UserLoginConfigVo and fills the title, content and banner. The row's click handler reads that
 * stored VO, navigates to its directUrl and sends a click tracking event whose control name and
 * spm depend on the VO type.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

public class HeaderItemUserLoginConfigHolder extends HeaderViewHolder implements View.OnClickListener {

    private FontTextView mLazMsgTitleTextView;
    private FontTextView mLazMsgTimeTextView;
    private FontTextView mLazMsgContentTextView;
    private TUrlImageView mLazMsgBannerImageView;
    /**
     * Holds the last VO bound, which may be null; onClick reads it, so clicks before any bindData
     * do nothing.
     */
    private UserLoginConfigVo mUserLoginConfigVo;

    public HeaderItemUserLoginConfigHolder(View itemView) {
        super(itemView);
        mLazMsgTitleTextView = itemView.findViewById(R.id.tv_msg_title);
        mLazMsgTimeTextView = itemView.findViewById(R.id.tv_msg_time);
        mLazMsgContentTextView = itemView.findViewById(R.id.tv_msg_content);
        mLazMsgBannerImageView = itemView.findViewById(R.id.laz_msg_banner_ImageView);

        Context context = itemView.getContext();
        RoundRectFeature roundRectFeature = new RoundRectFeature();
        // Both radii use the same 4 dp value, so the corners are rounded evenly.
        roundRectFeature.setRadiusX(LazDeviceUtil.dp2px(context, 4));
        roundRectFeature.setRadiusY(LazDeviceUtil.dp2px(context, 4));
        mLazMsgBannerImageView.addFeature(roundRectFeature);

        // The time field is hidden once here, and bindData never shows it again.
        mLazMsgTimeTextView.setVisibility(View.GONE);
        itemView.setOnClickListener(this);
    }

    public static HeaderItemUserLoginConfigHolder createViewHolder(Context context, RecyclerView parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_header_user_login_config, parent, false);
        return new HeaderItemUserLoginConfigHolder(view);
    }

    @Override
    public int getHeaderViewType() {
        return USER_LOGIN_HEADER_TYPE;
    }

    public void bindData(UserLoginConfigVo vo) {
        // The field is set before the null check, so binding null clears the old VO and turns
        // clicks into no-ops.
        this.mUserLoginConfigVo = vo;
        if (vo == null) {
            return;
        }
        this.mLazMsgTitleTextView.setText(vo.title);
        this.mLazMsgContentTextView.setText(vo.content);

        // An empty or null banner URL collapses the image with GONE instead of leaving blank
        // space, and a later non-empty URL shows it again.
        if (TextUtils.isEmpty(vo.bannerUrl)) {
            mLazMsgBannerImageView.setVisibility(View.GONE);
        } else {
            mLazMsgBannerImageView.setVisibility(View.VISIBLE);
            mLazMsgBannerImageView.setImageUrl(vo.bannerUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (mUserLoginConfigVo == null) {
            return;
        }
        // Navigation and tracking share one try, so if toUri throws, the exception is logged and
        // no tracking event is sent.
        try {
            Nav.from(v.getContext()).toUri(mUserLoginConfigVo.directUrl);
            Map<String, String> trackMap = new HashMap<>();
            // Each ext value becomes text through String.valueOf, so a null value is tracked as
            // the string "null" rather than skipped.
            if (mUserLoginConfigVo.ext != null && mUserLoginConfigVo.ext.size() > 0) {
                for (Map.Entry<String, Object> entry : mUserLoginConfigVo.ext.entrySet()) {
                    trackMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            String trackPageName = "msgtabs_1";
            String controlName = "click_login";
            String spm = "a2a0e." + trackPageName + ".login.1";
            // Only the type "signup" switches the names; any other type, including null, is
            // tracked as a login. For example, type "signup" gives control click_signup and spm
            // a2a0e.msgtabs_1.signup.1.
            if (TextUtils.equals("signup", mUserLoginConfigVo.type)) {
                controlName = "click_signup";
                spm = "a2a0e." + trackPageName + ".signup.1";
            }
            MsgTrackUtil.sendOnClickEvent(trackPageName, controlName, trackMap, spm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
