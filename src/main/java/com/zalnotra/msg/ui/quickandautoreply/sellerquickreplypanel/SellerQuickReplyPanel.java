/*
 * A horizontal strip of quick-reply suggestions that narrows the shared reply list to entries
 * containing the typed text and passes a tapped reply's value to a listener. Every constructor
 * chains to the three-argument one, which inflates the layout, creates the result list and an
 * adapter over that same list, and then wires up the RecyclerView. doFilterQuickReplyKeyWork
 * refills the shared list in place, shows or hides the whole panel, and tells the adapter to
 * rebind. Taps flow from the adapter's callback to the ItemClickListener set by the host.
 */
package com.zalnotra.msg.ui.quickandautoreply.sellerquickreplypanel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.quickreplypanel.QuickReplyItemDecoration;
import com.zalnotra.msg.ui.quickandautoreply.QuickReplyDataManager;
import com.zalnotra.msg.ui.quickandautoreply.adapters.SellerQuickReplyAdapter;
import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.taobao.message.uicommon.listener.EventListener;

import java.util.ArrayList;
import java.util.List;

public class SellerQuickReplyPanel extends LinearLayout {
    public static final String TAG = "SellerQuickReplyPanel";
    private Context mContext;

    private LinearLayout mQuickReplyRoot;
    private RecyclerView mRecyclerView;
    private SellerQuickReplyAdapter mAdapter;

    public void setItemClickListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    private ItemClickListener mListener;

    /**
     * This is the same list instance given to the adapter, so filtering clears and refills it
     * rather than assigning a new list; a new list would leave the adapter showing the old
     * contents.
     */
    private List<SellerQuickReplyInfo> mReplyInfos;

    public EventListener mEventListener;


    public interface ItemClickListener {
        void onItemClicked(String msg);
    }



    public SellerQuickReplyPanel(Context context) {
        this(context, null);
    }

    public SellerQuickReplyPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerQuickReplyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWholeView(context);
    }

    private void initWholeView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.msg_opensdk_quickreply_panel, this);
        mContext = context;
        // initData has to run before initFindView, because initFindView attaches mAdapter to the
        // RecyclerView and registers its click callback.
        initData();
        initFindView();
    }

    private void initData() {
        mReplyInfos = new ArrayList<>();
        mAdapter = new SellerQuickReplyAdapter(mContext, mReplyInfos);
    }

    private void initFindView() {
        mQuickReplyRoot = findViewById(R.id.layout_quickreply_root);

        mRecyclerView = findViewById(R.id.recyclerView_quickreply);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        int padding = getResources().getDimensionPixelOffset(R.dimen.quick_reyple_padding);

        RecyclerView.ItemDecoration mDivideLine = new QuickReplyItemDecoration(padding);
        mRecyclerView.addItemDecoration(mDivideLine);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnQuickReplyClickListener(new SellerQuickReplyAdapter.OnQuickReplyClicked() {
            @Override
            public void onReplyBtnClicked(SellerQuickReplyInfo info) {
                // Taps on a null item or an empty value are ignored, and nothing is reported when
                // no listener has been set.
                if (info != null && !TextUtils.isEmpty(info.value)){
                    if (mListener != null) {
                        mListener.onItemClicked(info.value);
                    }
                }
            }
        });
    }


    /**
     * An empty input hides the panel without touching the current results. Otherwise the match is
     * a case-insensitive substring test: for input "Hi", both "hi there" and "Thanks, HI" are
     * kept, and "Hello" is dropped. The panel is visible only if at least one entry matched.
     */
    public void doFilterQuickReplyKeyWork(String input) {
        if (TextUtils.isEmpty(input)) {
            setVisibility(GONE);
        } else {
            List<SellerQuickReplyInfo> list = QuickReplyDataManager.getInstance().getQuickReplyInfos();

            if (list == null || list.isEmpty()) {
                setVisibility(GONE);
            } else {
                mReplyInfos.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).value.toLowerCase().contains(input.toLowerCase())) {
                        mReplyInfos.add(list.get(i));
                    }
                }

                if (mReplyInfos == null || mReplyInfos.isEmpty()) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                }

                // The highlight key is set before notifyDataSetChanged, so rows rebound by the
                // refresh use the new input.
                mAdapter.setHighlightkey(input);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


}
