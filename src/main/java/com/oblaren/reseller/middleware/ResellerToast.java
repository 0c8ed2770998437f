/*
 * Shows custom toasts built from one layout that holds an optional icon and a line of text, using
 * the context stored in AppContext. The public methods only choose the duration, the icon source
 * and the placement, then forward to one of two private show overloads. One overload takes a
 * drawable resource id and can place the toast near the bottom. The other loads the icon from a
 * URL and always centres the toast.
 */
package com.oblaren.reseller.middleware;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class ResellerToast {

    /**
     * Passing null as the icon selects the URL overload, whose empty check then hides the icon.
     */
    public static void showMsg(String msg){
        show(msg,null,Toast.LENGTH_SHORT);
    }

    public static void shoMsgwLong(String msg){
        show(msg,null,Toast.LENGTH_LONG);
    }

    /**
     * Without an explicit flag, this resource variant is placed at the bottom, while the long
     * resource variant below is centred.
     */
    public static void showMsgAndIconRes(String msg, int iconReses){
        show(msg,iconReses,Toast.LENGTH_SHORT,true);
    }

    public static void showMsgAndIconRes(String msg, int iconReses, boolean bottom){
        show(msg,iconReses,Toast.LENGTH_SHORT,bottom);
    }

    public static void shoMsgwAndIconResLong(String msg, int iconReses){
        show(msg,iconReses,Toast.LENGTH_LONG,false);
    }

    public static void showMsgAndIconUrl(String msg, String iconUrl){
        show(msg,iconUrl,Toast.LENGTH_SHORT);
    }

    public static void shoMsgwAndIconUrlLong(String msg, String iconUrl){
        show(msg,iconUrl,Toast.LENGTH_LONG);
    }

    /**
     * An iconRes of -1 hides the icon, and any other value is shown as a resource. When bottom is
     * true, the toast is centred horizontally at the bottom and lifted 300 pixels; when false, it
     * is centred on screen. AppContext's context must be set first.
     */
    private static void show(String msg, int iconRes, int show_length, boolean bottom){
        Context context = AppContext.getContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_reseller_toast,null);
        TUrlImageView icon = layout.findViewById(R.id.toast_icon);
        if(iconRes == -1){
            icon.setVisibility(View.GONE);
        }else{
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes);
        }
        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(msg);

        Toast toast  = new Toast(context);
        if (!bottom){
            toast.setGravity(Gravity.CENTER|Gravity.CENTER,0,0);
        }else{
            toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM,0,300);

        }
        toast.setDuration(show_length);
        toast.setView(layout);
        toast.show();
    }


    private static void show(String msg, String iconUrl, int show_length){
        Context context = AppContext.getContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_reseller_toast,null);
        TUrlImageView icon = layout.findViewById(R.id.toast_icon);
        if(TextUtils.isEmpty(iconUrl)){
            icon.setVisibility(View.GONE);
        }else{
            icon.setVisibility(View.VISIBLE);
            icon.setImageUrl(iconUrl);
        }
        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(msg);

        Toast toast  = new Toast(context);
        toast.setGravity(Gravity.CENTER|Gravity.CENTER,0,0);
        toast.setDuration(show_length);
        toast.setView(layout);
        toast.show();
    }
}
