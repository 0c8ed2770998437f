/*
 * Shows a centered, untitled two-button dialog that passes each click to one listener and leaves
 * dismissal to that listener. Both public constructors end in the protected three-argument one
 * with cancelable false and no cancel listener, which builds the view and sizes the window.
 */
package com.zalnotra.msg.ui.component.qaanswer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.oblaren.reseller.R;

public class QaAnswerWarningDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView mBtnNotSend;
    private TextView mBtnSend;
    private DialogBtnClickedListener listener;
    private String text;

    public QaAnswerWarningDialog(Context mContext) {
        // Passes theme 0 on to the two-argument constructor.
        this(mContext,0);
    }

    public QaAnswerWarningDialog(Context context, int themeResId) {
        this(context,false,null);
    }

    /**
     * cancelable false means the back key and outside touches do not close the dialog; only the
     * listener's buttons lead to a dismiss.
     */
    protected QaAnswerWarningDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public void setListener(DialogBtnClickedListener listener){
        this.listener=listener;
    }

    protected void init(Context mContext){
        this.mContext=mContext;
        final Window window = getWindow();
        // Must run before setContentView in onCreateView; the platform rejects window features
        // requested after content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreateView();
        // Zero decor padding lets the width set below apply to the content itself.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 80% of the screen width, e.g. 1080 px gives 864 px; height follows the content.
        layoutParams.width= (int) (0.8*mContext.getResources().getDisplayMetrics().widthPixels);
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity=Gravity.CENTER;
        window.setAttributes(layoutParams);
        // Removes the window's default background so only the layout's own drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onCreateView(){
        setContentView( R.layout.chatting_qa_answer_sending_dialog);
        mBtnNotSend = findViewById(R.id.dialog_btn_not_send);
        mBtnSend = findViewById(R.id.dialog_btn_send);
        mBtnNotSend.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
    }

    /**
     * With no listener set, both buttons do nothing, and neither button closes the dialog by
     * itself.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_btn_not_send) {
            if (null != listener) {
                listener.onNotSendBtnClicked();
            }
        } else if (id == R.id.dialog_btn_send) {
            if (null != listener) {
                listener.onSendBtnClicked();
            }
        }
    }

    public interface DialogBtnClickedListener {
        void onNotSendBtnClicked();
        void onSendBtnClicked();
    }
}
