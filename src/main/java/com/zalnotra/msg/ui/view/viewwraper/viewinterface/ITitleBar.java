package com.zalnotra.msg.ui.view.viewwraper.viewinterface;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Title bar of the IM screens, as a customer may supply it (the default is Titlebar).
 */
public interface ITitleBar {

    void useImmersivePadding();

    void setTitle(String title);

    void setTitleTextColor(int color);

    void setTitleActionListener(View.OnClickListener listener);

    void setBackActionVisible(boolean visible);

    void setBackActionDrawable(Drawable drawable);

    void setBackActionListener(View.OnClickListener listener);

    void setRightActionValueAndListener(String title, View.OnClickListener listener);
}
