package com.zalnotra.android.fastinbox.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.android.base.LazActivity;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.android.fastinbox.msg.adapter.bo.CollectVoucherBO;
import com.zalnotra.android.fastinbox.mtop.datasource.CollectVoucherDataSource;
import com.zalnotra.android.fastinbox.mtop.datasource.ICollectVoucherDataSource;
import com.zalnotra.msg.mtop.entity.Voucher;
import com.zalnotra.msg.mtop.model.CollectVoucherModel;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.utils.SpannableBuilder;

import java.util.List;

/**
 * Voucher area of an inbox voucher card (same rules as the message center's VoucherView, fed by
 * the inbox voucher API).
 */

public class CollectVoucherView extends FrameLayout implements ICollectVoucherDataSource.Callback, View.OnClickListener {
    private static final String TAG = "CollectVoucherView";
    //优惠券类型
    public static final int VOUCHER_TYPE_CASH = 1;
    public static final int VOUCHER_TYPE_DISCOUNT = 2;

    //按钮展示类型
    public static final int BUTTON_STYLE_COLLECT = 1;
    public static final int BUTTON_STYLE_VIEWDETAIL = 2;
    public static final int BUTTON_STYLE_RANOUT = 3;
    public static final int BUTTON_STYLE_GETANOTHER = 4;

    //优惠券的状态
    private static final int STATUS_DEACTIVATED = 0;//未激活
    private static final int STATUS_NORMAL = 1;//正常
    private static final int STATUS_USED = 2;//已使用
    private static final int STATUS_EXPIRED = 3;//已失效
    private static final int STATUS_COLLECTED = 4;//已领取
    private static final int STATUS_RNAOUT = 5;//已领完


    public CollectVoucherView(@NonNull Context context) {
        this(context, null);
    }

    public CollectVoucherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectVoucherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView =  LayoutInflater.from(getContext()).inflate(R.layout.laz_msg_custom_voucher_view, this, true);
        mTvStoreName = rootView.findViewById(R.id.tv_store_name);
        mTvVoucherInfo = rootView.findViewById(R.id.tv_voucher_info);
        mTvVoucherDate = rootView.findViewById(R.id.tv_voucher_date);
        mTvCollect = rootView.findViewById(R.id.tv_collect);
        mTvDiscount = rootView.findViewById(R.id.tv_discount);
        mIvBg = rootView.findViewById(R.id.iv_bg);
        mIvStamp = rootView.findViewById(R.id.iv_stamp);
        mViewPlaceHolder = rootView.findViewById(R.id.v_placeholder);
        mIvStamp.setPlaceHoldImageResId(R.drawable.item_msg_voucher_all_bg);
        mIvBg.setPlaceHoldImageResId(R.drawable.item_msg_voucher_all_bg);
        mTvCollect.setOnClickListener(this);
    }

    private TUrlImageView mIvBg;
    private FontTextView mTvDiscount;
    private FontTextView mTvVoucherDate;
    private FontTextView mTvVoucherInfo;
    private FontTextView mTvStoreName;
    private FontTextView mTvCollect;
    private TUrlImageView mIvStamp;
    private View mViewPlaceHolder;
    private CollectVoucherBO mCollectVoucherVo;
    private CollectVoucherDataSource collectVoucherDataSource;


    /**
     * Reuses one data source per view. Without a loaded voucher it queries one with this view as
     * callback; otherwise it renders right away.
     */
    public void showVoucher(CollectVoucherBO collectVoucherVo){

        this.mCollectVoucherVo = collectVoucherVo;

        if (collectVoucherDataSource == null){
            collectVoucherDataSource = new CollectVoucherDataSource();
        }

        if (mCollectVoucherVo.voucher == null){
            //需要请求网络
            collectVoucherDataSource.queryVoucher(collectVoucherVo,this);
        }else {
            onShowVoucher(collectVoucherVo);
        }
    }

    /**
     * Any failure while filling in the fields hides the whole view. This includes a non-numeric
     * status or button style thrown from showVoucherStatus.
     */
    @Override
    public void onShowVoucher(CollectVoucherBO collectVoucherVo) {

        if (collectVoucherVo != mCollectVoucherVo) {
            return;
        }
        try {
            setVisibility(VISIBLE);
            Voucher voucher = collectVoucherVo.voucher;
            mTvStoreName.setText(voucher.getChannelDesc());
            mTvVoucherInfo.setText(voucher.getUseText());
            mTvVoucherDate.setText(voucher.getTimeline());
            // An empty background URL falls back to the bundled drawable.
            if(TextUtils.isEmpty(voucher.getLeftBg())){
                //加载本地背景图
                mIvBg.setImageUrl(null);
                mIvBg.setBackgroundResource(R.drawable.item_msg_voucher_all_bg);
            }else {
                mIvBg.setImageUrl(voucher.getLeftBg());
            }
            showVoucherDiscount(voucher);
            showVoucherStatus(voucher);

        }catch (Throwable e){
            setVisibility(GONE);
            LLog.e(TAG, "onShowVoucher"+e.getMessage());
        }

    }

    /**
     * Cash vouchers need at least three discount texts, drawn small, large, small (18dp, 26dp,
     * 18dp). Other types need two, large then small. Too few texts or a non-numeric discount type
     * is only logged and leaves the previous discount text in place.
     */
    private void showVoucherDiscount(Voucher voucher){
        try {

            int discountType = Integer.valueOf(voucher.getDiscountType());
            List<String> discountTexts = voucher.getDiscountText();
            int smallSize = LazDeviceUtil.dp2px(getContext(),18);
            int maxSize = LazDeviceUtil.dp2px(getContext(),26);
            int color = Color.parseColor("#F51C43");
            SpannableBuilder builder = SpannableBuilder.create(getContext());
            if(discountType == VOUCHER_TYPE_CASH){
                builder.append(new SpannableBuilder.SpanWrapper(discountTexts.get(0),smallSize,color));
                builder.append(new SpannableBuilder.SpanWrapper(discountTexts.get(1),maxSize,color));
                builder.append(new SpannableBuilder.SpanWrapper(discountTexts.get(2),smallSize,color));
            }else {
                builder.append(new SpannableBuilder.SpanWrapper(discountTexts.get(0),maxSize,color));
                builder.append(new SpannableBuilder.SpanWrapper(discountTexts.get(1),smallSize,color));
            }
            mTvDiscount.setText(builder.build());
        }catch (Throwable e){
            LLog.e(TAG, "showVoucherDiscount error"+e.getMessage());
        }

    }

    /**
     * Not guarded here, so a non-numeric button style or status throws to the caller.
     */
    private void showVoucherStatus(Voucher voucher){
        mTvCollect.setText(voucher.getButtonText());
        mIvStamp.setImageUrl(voucher.getStatusIconUrl());
        int buttonStyle = Integer.valueOf(voucher.getButtonStyle());
        int status = Integer.valueOf(voucher.getStatus());
        if(status == STATUS_NORMAL) {//正常领取状态 , 未在奖池里面
            mTvCollect.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE, so the stamp keeps its layout space.
            mIvStamp.setVisibility(INVISIBLE);
            mViewPlaceHolder.setVisibility(GONE);
        }else if(status == STATUS_COLLECTED && buttonStyle == BUTTON_STYLE_GETANOTHER){//已领取，在奖池, 按钮继续领取的状态
            mTvCollect.setVisibility(VISIBLE);
            mIvStamp.setVisibility(VISIBLE);
            mViewPlaceHolder.setVisibility(VISIBLE);
        }else {//不在奖池，包括其他状态
            mTvCollect.setVisibility(GONE);
            mIvStamp.setVisibility(VISIBLE);
            mViewPlaceHolder.setVisibility(GONE);
        }
    }


    @Override
    public void onCollectVoucher(CollectVoucherBO collectVoucherVo, CollectVoucherModel model) {
        try {
            String displayMessage = model.getDisplayMessage();
            if(!TextUtils.isEmpty(displayMessage)){
                Toast.makeText(getContext(), displayMessage, Toast.LENGTH_SHORT).show();
            }

            // Boolean.valueOf is true only for "true" in any case. Null or any other text leaves
            // the voucher unchanged.
            if(Boolean.valueOf(model.getSuccess())){
                Voucher voucher = collectVoucherVo.voucher;
                // Copies the next-state fields into the voucher itself, so the shared
                // CollectVoucherVo shows the collected state when rendered again.
                voucher.setButtonStyle(voucher.getNextButtonStyle());
                voucher.setButtonText(voucher.getNextButtonText());
                voucher.setStatus(voucher.getNextStatus());
                voucher.setStatusIconUrl(voucher.getNextStatusIconUrl());
                showVoucherStatus(voucher);
            }

        }catch (Throwable e){
            LLog.e(TAG, "onCollectVoucher error");
        }
    }

    @Override
    public void onError(int errorType, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
        // Error type 0 hides the view; other types only show the message.
        if (errorType == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ignored until a voucher has been loaded. The track is always sent as a collect click,
        // whatever the button style.
        if(id == R.id.tv_collect){
            if(mCollectVoucherVo != null && mCollectVoucherVo.voucher != null) {
                if (collectVoucherDataSource == null){
                    collectVoucherDataSource = new CollectVoucherDataSource();
                }
                collectVoucherDataSource.collectVoucher(mCollectVoucherVo, CollectVoucherView.this);
                sendTrack(BUTTON_STYLE_COLLECT);
            }
        }
    }

    /**
     * 动态 spm：a2a0e.pageSpmB.{collect|viewdetails}.{index}
     */
    private void sendTrack(int type){
        // Sends only when hosted in a LazActivity. For example, a collect click builds its spm
        // from "a2a0e", the page's spmB and "collect.1".
        if (getContext() instanceof LazActivity){
            String pageSpmB = ((LazActivity)getContext()).getPageSpmB();
            String ctrlName = "";
            String arg3 = "";
            if (type == BUTTON_STYLE_COLLECT){
                ctrlName = "click_collectbtn";
                arg3 = "collect.1";
            }else {
                ctrlName = "click_viewdetailsbtn";
                arg3 = "viewdetails.1";

            }
            String spm = MsgTrackUtil.assembleSpm("a2a0e", pageSpmB, arg3);

            MsgTrackUtil.sendOnClickEvent(pageSpmB, ctrlName, null, spm);
        }
    }

}
