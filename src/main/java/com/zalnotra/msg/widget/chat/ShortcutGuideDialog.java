/*
 * Shows a one-time guide that lists quick reply texts as a row of labels in a full-screen window
 * with a dimmed background. showQuickReplyGuide reads a flag from the default shared preferences
 * on a background task. If the flag is not set and the argument is a list, it builds and shows the
 * dialog on the UI thread. show fills the row, displays the dialog and then sets the flag, so
 * later calls to showQuickReplyGuide show nothing. The OK button closes the dialog.
 */
package com.zalnotra.msg.widget.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;

import java.util.List;

public class ShortcutGuideDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds one label per quick reply, and it is rebuilt on every show.
     */
    private final LinearLayout mLlShortCut;
    private final Context context;
    //个性化快捷键开关通知标识
    private static final String IM_SHORTCUT_GUIDE = "IM_SHORTCUT_GUIDE";


    public ShortcutGuideDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Removes the title bar. This has to happen before setContentView, because Android rejects
        // window features requested after content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the layout's root size attributes are ignored; onStart sizes
        // the window instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_shortcut_guide, null);
        mLlShortCut = inflate.findViewById(R.id.ll_shortcut);
        inflate.findViewById(R.id.tv_ok).setOnClickListener(this);
        setContentView(inflate);
    }

    @Override
    protected void onStart() {
        // Runs each time the dialog starts. It dims the background with half-alpha black (alpha
        // 0x80) and stretches the window to fill the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_ok) {
            dismiss();
        }
    }

    public void show(List<QuickReplyInfo> list) {
        try {
            // With a null or empty list nothing is shown and the flag stays unset, so the guide
            // can still appear later.
            if (list == null || list.size() == 0) {
                return;
            }
            initShortCutText(list);
            super.show();
            // The flag is written only after the dialog has been shown.
            saveShortCutGuide();
        } catch (Exception e) {
        }
    }

    private void initShortCutText(List<QuickReplyInfo> list) {
        // Clears the old labels so that calling show again does not add the texts twice.
        mLlShortCut.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each label wraps its own width, fills the row height and keeps a 9 dp gap on its right.
        layoutParams.rightMargin = LazDeviceUtil.dp2px(context, 9);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Inflated with no parent, and addView below supplies the layout params.
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.im_shortcut_textview, null);
            tv.setText(list.get(i).getTxt());
            mLlShortCut.addView(tv,layoutParams);
        }
    }


    /**
     * Static and uses the app-wide context, so it needs no dialog instance. It stores 1 under the
     * key, and the reader treats only 1 as already seen.
     */
    public static void saveShortCutGuide() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ContextProvider.INSTANCE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(IM_SHORTCUT_GUIDE, 1);
            SPUtils.commit(editor);
        }
    }

    /**
     * The listener argument is typed Object, and the dialog is shown only when it is a List; it is
     * then cast to a list of quick replies. The preference is read off the UI thread, and building
     * the dialog is posted to the UI handler.
     */
    public static void showQuickReplyGuide(final Context context, final Object listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ContextProvider.INSTANCE);
                    if (sp == null) {
                        return;
                    }
                    // A missing key reads as 0, which means the guide has not been seen.
                    boolean isSaved = sp.getInt(ShortcutGuideDialog.IM_SHORTCUT_GUIDE, 0) == 1;
                    if (!isSaved && listener instanceof List) {
                        final List<QuickReplyInfo> replyInfos = (List<QuickReplyInfo>) listener;
                       TaskExecutor.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ShortcutGuideDialog dialog = new ShortcutGuideDialog(context);
                                dialog.show(replyInfos);
                            }
                        });
                    }
                } catch (Throwable e) {
                }
            }
        });


    }
}
