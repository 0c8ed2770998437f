/*
 * Screen that lists quick replies and hands the chosen one back to the activity that started it.
 * onCreate sets the layout, swaps in a customizable title bar, attaches the adapter and then
 * requests data from QuickReplyDataManager. Each SellerQuickReplyInfo is mapped to its value
 * string for display. Tapping a row finishes with RESULT_OK and the text under
 * "quickreply_item_clicked_value"; the bottom panel starts this screen with request code 3.
 */
package com.zalnotra.msg.ui.component.bottomquickreply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.bases.AbsBaseActivity;
import com.zalnotra.msg.ui.open.ITitleBarCustomer;
import com.zalnotra.msg.ui.open.MessageUICustomerManager;
import com.zalnotra.msg.ui.quickandautoreply.QuickReplyDataManager;
import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.zalnotra.msg.ui.view.viewwraper.viewinterface.ITitleBar;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyListActivity extends AbsBaseActivity {

    private List<String> mReplyList;

    private RecyclerView mRecycleView;
    private QuickReplyListAdapter mAdapter;
    private LinearLayout mContentView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: initTitlebar uses mContentView, and initData needs the RecyclerView
        // and its layout manager already in place.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chatting_layout_quick_reply_activity);
        mContentView  = findViewById(com.zalnotra.pdp.R.id.container);

        mRecycleView = findViewById(R.id.recycleview);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        setStatusBarTranslucent();
        initTitlebar();
        initData();
    }

    private void initTitlebar(){
        // The title bar comes from the registered ITitleBarCustomer and is cast to View below, so
        // that customer must return a View.
        ITitleBar titleBar = MessageUICustomerManager.getInstance().getMessageCustomer(ITitleBarCustomer.class).createTitlebar(this);
        titleBar.useImmersivePadding();
        titleBar.setTitle(getResources().getString(R.string.global_im_quick_reply_title));
        titleBar.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View titleBarView = findViewById(R.id.titlebar);
        // The placeholder bar from the layout is removed, and the custom bar takes its id and
        // becomes the container's first child, so lookups of R.id.titlebar find the new bar.
        mContentView.removeView(titleBarView);
        View titleBarV = (View) titleBar;
        titleBarV.setId(titleBarView.getId());
        mContentView.addView(titleBarV, 0);
    }

    private void initData(){
        mReplyList = new ArrayList<>();
        // The callback below refills this same mReplyList in place and then notifies the adapter,
        // so the field must not be reassigned.
        mAdapter = new QuickReplyListAdapter(this,mReplyList);
        mRecycleView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        mAdapter.setItemClickListener(new QuickReplyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(String text) {
                Intent intent = new Intent();
                // The chosen text travels back as a result extra, and finish returns control to
                // the caller.
                intent.putExtra("quickreply_item_clicked_value", text);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        remoteGetQuickReplyList();
    }

    private void remoteGetQuickReplyList(){
        QuickReplyDataManager.getInstance().remoteGetQuickReplys(new QuickReplyDataManager.OnCallBackListner() {
            @Override
            public void onDataBack(List<SellerQuickReplyInfo> datas) {
                List<String> newDatas = new ArrayList<>();
                // Null or empty data keeps the current rows but still notifies the adapter;
                // otherwise the rows are replaced in the order received.
                if(datas != null && !datas.isEmpty()){
                    for(int i = 0; i < datas.size(); i++){
                        SellerQuickReplyInfo info = datas.get(i);
                        newDatas.add(info.value);
                    }
                    mReplyList.clear();
                    mReplyList.addAll(newDatas);
                }
                mAdapter.notifyDataSetChanged();
            }
        }, false);
    }
}
