/*
 * Hosts the message center and single-session message lists in one container and picks which one
 * to show from the launch URI. launchActivity builds a /msg link for a session; it puts the title
 * and empty tip in extras and sets from_tab=true. parseIntent reads those extras when from_tab is
 * true, and otherwise looks the session up in MsgCacheManager. Both display paths replace the
 * fragment in fl_container. Activity results are passed on to every attached fragment.
 */
package com.zalnotra.android.fastinbox.msg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oblaren.reseller.R;
import com.oblaren.reseller.clarify.ClarifySDKHelper;
import com.zalnotra.android.base.LazActivity;
import com.zalnotra.android.fastinbox.tree.cache.MsgCacheManager;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;
import com.zalnotra.android.uiutils.StatusbarHelper;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.notification.utils.MsgDeeplinkConstants;
import com.taobao.android.nav.Nav;

import java.util.List;

public class LazMsgCenterActivity extends LazActivity {

    /**
     * A null session opens nothing. The session's node id goes both into the sessionId query and
     * into the spm value.
     */
    public static void launchActivity(Context context, SessionVO sessionVO){
        if(sessionVO == null){
            return;
        }
        String spmB = "msgtabs_" + sessionVO.getNodeId();
        String spmc = "entries";
        StringBuilder sb = new StringBuilder();
        // For node id "5", this produces "a2a0e.msgtabs_1.entries.msgtabs_5".
        sb.append("a2a0e.msgtabs_1").append(".").append(spmc).append(".").append(spmB);
        String spmUrl = sb.toString();

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http").authority("native.m.marketplace.example").path("/msg");
        builder.appendQueryParameter("spm-url", spmUrl);
        builder.appendQueryParameter("sessionId", sessionVO.getNodeId());
        builder.appendQueryParameter("from_tab", "true");
        Bundle bundle = new Bundle();
        bundle.putString("page_title", sessionVO.getTitle());
        bundle.putString("empty_tip", sessionVO.getEmptyTip());
        Nav.from(context).withExtras(bundle).toUri(builder.build());
    }

    @Nullable
    @Override
    public String getPageName() {
        return "";
    }

    @Nullable
    @Override
    public String getPageSpmB() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except 26 (Android O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        StatusbarHelper.setStatusBarFullTransparent(getWindow());
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.laz_msg_activity_msg_center);
        ClarifySDKHelper.inject();
        setSkipActivity(true);
        parseIntent();
    }

    /**
     * A missing intent URI throws here, and the catch then shows the message center without a back
     * button. A path that matches no branch shows nothing.
     */
    private void parseIntent(){
        try {
            Uri uri = getIntent().getData();
            String path = uri.getPath();
            LLog.d("LazMsgCenterActivity", "parseIntent path=" + path);
            if ("/msgContainer".equals(path)) {
                showMessageCenter(false);
                return;
            } else if ("/msg_category".equals(path)
                    || uri.toString().startsWith(MsgDeeplinkConstants.HOME_MESSAGE_URL)) {
                // The message home link (no path) is what a push tapped on a cold start opens.
                showMessageCenter(true);
                return;
            } else if ("/msg".equals(path)) {
                String sessionId = uri.getQueryParameter("sessionId");
                String title = "";
                String emptyTip = "";
                // parseBoolean returns false for a missing parameter, so links without from_tab
                // take the cache lookup branch.
                Boolean isFromMsgCenter = Boolean.parseBoolean(uri.getQueryParameter("from_tab"));
                if(isFromMsgCenter){
                    Bundle extras = getIntent().getExtras();
                    if(extras != null){
                        // If a key is missing, getString may give null, which replaces the
                        // empty-string default.
                        title = extras.getString("page_title");
                        emptyTip = extras.getString("empty_tip");
                    }
                }else {
                    // 从其他页面跳转过来的,查询会话列表
                    SessionVO sessionVO = MsgCacheManager.getSessionByNodeId(sessionId);
                    if(sessionVO != null){
                        title = sessionVO.getTitle();
                        emptyTip = sessionVO.getEmptyTip();
                    }
                }
                showSingleList(sessionId, title, emptyTip);
            }
        }catch (Throwable t){
            showMessageCenter(false);
        }
    }

    private void showMessageCenter(boolean showBack){
        LazMsgCenterFragment fragment = null;
        // "1" is the session id passed for the all-messages list, titled with the push_all_title
        // string.
        fragment = LazMsgCenterFragment.newFragment(showBack, "1",getResources().getString(R.string.push_all_title),getResources().getString(R.string.lam_message_empty_tip));

        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved, at the cost of losing the change if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(com.zalnotra.pdp.R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    private void showSingleList(String sessionId, String title, String emptyTip){
        LazMsgCenterFragment fragment = LazMsgCenterFragment.newFragment(true,sessionId,title,emptyTip);
        getSupportFragmentManager().beginTransaction().replace(com.zalnotra.pdp.R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every fragment the manager holds receives each result, whatever the request code.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }
}
