/*
 * Shows the seller's quick-reply list with a keyword-matching switch in its header, and routes
 * adds, edits and deletes through a presenter. onCreate builds the views, title bar, data and
 * header in a fixed order, then asks the presenter for the list, which arrives through
 * showQuickList, showEmptyView and onAddMessageEnable. Tapping an item or the add button opens
 * QuickReplyEditActivity for a result, and onActivityResult rebuilds the full list of texts and
 * sends it to the presenter to save. A long press offers deletion, and onDeleteSuccess removes the
 * entry from the local list.
 */
package com.zalnotra.msg.ui.quickandautoreply;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.bases.AbsBaseActivity;
import com.zalnotra.msg.ui.open.ITitleBarCustomer;
import com.zalnotra.msg.ui.open.MessageUICustomerManager;
import com.zalnotra.msg.ui.quickandautoreply.adapters.QuickReplySettingAdapter;
import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.zalnotra.msg.ui.quickandautoreply.presenters.IQuickReply;
import com.zalnotra.msg.ui.quickandautoreply.presenters.QuickReplySettingPresenter;
import com.zalnotra.msg.ui.view.common.SingleLineItem;
import com.zalnotra.msg.ui.view.viewwraper.viewinterface.ITitleBar;
import com.taobao.message.kit.OpenKVStore;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class QuickReplySettingActivity extends AbsBaseActivity implements IQuickReply.IQuickReplyView {
    private IQuickReply.IQuickReplyPresenter mPresenter;

    private TRecyclerView mRecycleView;
    private RelativeLayout mContentView;
    private QuickReplySettingAdapter mAdapter;
    private TextView mBtnAdd;

    /**
     * Refilled in place by showQuickList and trimmed by onDeleteSuccess; the adapter is built over
     * this same object in initData.
     */
    private List<SellerQuickReplyInfo> mReplyList;

    private SingleLineItem mItemKeyMatch;
    /**
     * Mirrors the stored "quick_reply_key_match" value: true unless the store holds exactly "0".
     */
    private boolean openMatching = true;

    private View mHeaderView;

    private LinearLayout mHeaderEmpty;

    /**
     * Intent extra keys and request code shared with QuickReplyEditActivity, which reads the reply
     * text and id under these names and returns them under the same names.
     */
    public static final String REQ_SETTING_KEY_VALUE = "req_setting_key_value";
    public static final String REQ_SETTING_KEY_ID = "req_setting_key_id";
    public static final int REQ_CODE = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reply_main);
        // initView must come first because initData attaches the adapter to mRecycleView. initData
        // must precede initHeaderView, which reads openMatching, and initListener needs the
        // mItemKeyMatch that the header creates.
        initView();
        setStatusBarTranslucent();
        initTitlebar();
        initData();
        initHeaderView();
        initListener();

        mPresenter.remoteGetQuickReplyList();
    }

    private void initView() {
        mContentView =  findViewById(com.zalnotra.pdp.R.id.container);
        mRecycleView = findViewById(R.id.msgflow_recycler);
        mBtnAdd = findViewById(R.id.quick_reply_btn_add);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initData() {
        mReplyList = new ArrayList<>();
        mAdapter = new QuickReplySettingAdapter(this, mReplyList);
        mRecycleView.setAdapter(mAdapter);
        mPresenter = new QuickReplySettingPresenter();
        mPresenter.setView(this);
        String quickReplyMatch = OpenKVStore.getStringKV("quick_reply_key_match");
        // Only the literal "0" turns matching off; a missing key (null) or any other value leaves
        // it on.
        if (TextUtils.equals(quickReplyMatch, "0")) {
            openMatching = false;
        } else {
            openMatching = true;
        }
    }

    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_quick_reply_header, null, false);
        mItemKeyMatch = mHeaderView.findViewById(R.id.item_keyword_matching);
        mHeaderEmpty = mHeaderView.findViewById(R.id.header_empty);
        mItemKeyMatch.setLeftTextValue(getResources().getString(R.string.global_im_quick_reply_keyword_matching));
        mItemKeyMatch.getLeftContent().setTypeface(Typeface.DEFAULT_BOLD);
        mItemKeyMatch.setRightContainerVisible(View.GONE);
        mItemKeyMatch.setRightSwitchBtnVisible(View.VISIBLE);
        mItemKeyMatch.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
        if (openMatching) {
            mItemKeyMatch.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
        } else {
            mItemKeyMatch.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
        }
        // The header holds both the switch and the empty-state block, so showEmptyView and
        // onDeleteSuccess toggle mHeaderEmpty inside the list rather than in a separate view.
        mRecycleView.addHeaderView(mHeaderView);
    }

    private void initListener() {
        mAdapter.setItemClickListener(new QuickReplySettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(SellerQuickReplyInfo reply) {
                if (reply == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(QuickReplySettingActivity.this, QuickReplyEditActivity.class);
                intent.putExtra(REQ_SETTING_KEY_VALUE, reply.value);
                intent.putExtra(REQ_SETTING_KEY_ID, reply.id);
                // Passing the id marks this as an edit; the edit screen returns the same id so
                // onActivityResult can replace that entry at its position.
                startActivityForResult(intent, REQ_CODE);
                overridePendingTransition(0, 0);
            }

            @Override
            public void onItemLongClicked(String id) {
                initDialog(id);
            }
        });
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(QuickReplySettingActivity.this, QuickReplyEditActivity.class);
                // No extras are passed here, so the edit screen returns a null id and
                // onActivityResult appends the text as a new entry.
                startActivityForResult(intent, REQ_CODE);
                overridePendingTransition(0, 0);
            }
        });
        mItemKeyMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flipped state is written to the store first and the switch is then redrawn
                // from the new value, so initData reads the same state back on the next launch.
                if (openMatching) {
                    OpenKVStore.addStringKV("quick_reply_key_match", "0");
                    openMatching = false;
                } else {
                    OpenKVStore.addStringKV("quick_reply_key_match", "1");
                    openMatching = true;
                }
                if (openMatching) {
                    mItemKeyMatch.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
                } else {
                    mItemKeyMatch.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
                }

            }
        });
    }

    private void initTitlebar(){
        ITitleBar titleBar = MessageUICustomerManager.getInstance().getMessageCustomer(ITitleBarCustomer.class).createTitlebar(this);
        titleBar.useImmersivePadding();
        titleBar.setTitle(getResources().getString(R.string.global_im_quick_reply_title));
        titleBar.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout's placeholder title bar is swapped for the customised one at index 0 and
        // hands over its id, so sibling layout rules that point at that id still apply. The cast
        // requires the created title bar to be a View.
        View oldTitlebar = findViewById(R.id.titlebar);
        mContentView.removeView(oldTitlebar);
        ((View)titleBar).setId(oldTitlebar.getId());
        mContentView.addView((View) titleBar, 0);
    }

    private void initDialog(final String id) {
        String[] init = new String[]{getResources().getString(R.string.lazada_im_btn_delete)};
        Dialog dialog = new AlertDialog
                .Builder(this)
                .setItems(init, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the only item, the delete entry. Nothing local changes here;
                        // removal from mReplyList happens in onDeleteSuccess.
                        if (which == 0) {
                            mPresenter.remoteDeleteQuickReply(id);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showEmptyView(boolean show) {
        if (show) {
            mHeaderEmpty.setVisibility(View.VISIBLE);
        } else {
            mHeaderEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQuickList(List<SellerQuickReplyInfo> list) {
        // A null list is ignored and the current entries stay. Otherwise the contents are replaced
        // in place and the adapter is redrawn.
        if (list != null) {
            mReplyList.clear();
            mReplyList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled, so an empty save or a back press on the edit screen
        // changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == REQ_CODE) {
            String value = data.getStringExtra(REQ_SETTING_KEY_VALUE);
            String msgid = data.getStringExtra(REQ_SETTING_KEY_ID);
            // The whole list of texts is rebuilt and sent, not a single change. Example: with
            // entries a (id 1) and b (id 2), editing id 2 to "c" sends [a, c], while adding "d"
            // sends [a, b, d]. mReplyList itself is left unchanged here.
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(msgid)) {
                if(mReplyList != null){
                    for (int i = 0; i < mReplyList.size(); i++) {
                        if (!TextUtils.equals(mReplyList.get(i).id, msgid)) {
                            list.add(mReplyList.get(i).value);
                        } else {
                            list.add(value);
                        }
                    }
                }
            } else {
                if(mReplyList != null){
                    for (int i = 0; i < mReplyList.size(); i++) {
                        list.add(mReplyList.get(i).value);
                    }
                }
                list.add(value);
            }
            // An edit result while mReplyList is empty yields an empty list, and nothing is sent.
            if (!list.isEmpty() ) {
                mPresenter.remoteSaveQuickReply(list);
            }
        }
    }

    @Override
    public void onDeleteSuccess(String id) {
        if(mReplyList != null) {
            for (int i = 0; i < mReplyList.size(); i++) {
                // Only the first entry with that id is removed; the loop stops at the match.
                if (TextUtils.equals(id, mReplyList.get(i).id)) {
                    mReplyList.remove(i);
                    break;
                }
            }
            // The empty header is shown once the last entry is removed but is never hidden here;
            // showEmptyView handles hiding it.
            if (mReplyList == null  || mReplyList.isEmpty()) {
                mHeaderEmpty.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddMessageEnable(boolean enable) {
        // Switches the add button's interactivity together with its background and text colours,
        // so a disabled button also looks inactive.
        if (enable) {
            mBtnAdd.setClickable(true);
            mBtnAdd.setEnabled(true);
            mBtnAdd.setFocusable(true);
            mBtnAdd.setBackgroundResource(R.color.A1);
            mBtnAdd.setTextColor(getResources().getColor(com.taobao.vpmsdk.R.color.C));
        } else {
            mBtnAdd.setClickable(false);
            mBtnAdd.setEnabled(false);
            mBtnAdd.setFocusable(false);
            mBtnAdd.setBackgroundResource(com.taobao.vpmsdk.R.color.K);
            mBtnAdd.setTextColor(getResources().getColor(com.taobao.vpmsdk.R.color.C4));
        }
    }
}
