/*
 * A message-type entry view that inflates its own layout and then shows one MessageEntrance: its
 * title, an icon loaded from a URL, an unread-count badge and a title colour that marks the
 * selected entry. Callers create it, call updateMessageTypeData to bind an entry, and can call
 * fitScreenWidth to split the screen width evenly between several entries.
 */
package com.oblaren.reseller.messages.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.messages.data.MessageEntrance;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.LazRes;

public class MessageTypeView extends LinearLayout {
    public View container;
    public TextView title;
    public TUrlImageView icon;
    public TextView quantity;

    public MessageTypeView(Context context) {
        this(context, null);
    }

    public MessageTypeView(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute, so all three constructors end in the same init
        // call.
        this(context, attrs, -1);
    }

    public MessageTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this view as the root with attach set to true makes the layout's children
        // children of this LinearLayout, so the findViewById calls below only work after this
        // inflate.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_message_type_view, this, true);
        container = findViewById(R.id.message_type);
        title = findViewById(R.id.message_type_title);
        icon = findViewById(R.id.message_type_image);
        quantity = findViewById(R.id.quantity);
    }

    /**
     * A null entry leaves every view as it was. The badge is visible only for a count above zero,
     * so 0 or a negative count hides it.
     */
    public void updateMessageTypeData(MessageEntrance data) {
        if (data != null) {
            title.setText(data.title);
            icon.setImageUrl(data.tabIconUrl);
            if (data.nonReadNumber > 0) {
                quantity.setVisibility(View.VISIBLE);
                quantity.setText(data.nonReadNumber + "");
            } else {
                quantity.setVisibility(View.GONE);
                quantity.setText(data.nonReadNumber + "");
            }
            if (data.selected) {
                // The selected entry takes the main_scheme colour, and the others use
                // message_entrance_title_color.
                title.setTextColor(LazRes.getResources().getColor(R.color.main_scheme));
            } else {
                title.setTextColor(LazRes.getResources().getColor(R.color.message_entrance_title_color));
            }
        }
    }

    public void fitScreenWidth(int num) {
        if (num <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Integer division of the screen width: a 1080-pixel screen with num 4 gives each entry
        // 270, and 1081 also gives 270. The early return for num at or below zero keeps this from
        // dividing by zero.
        layoutParams.width = UICommonUtils.getScreenWidth(AppContext.getContext()) / num;
        layoutParams.height = layoutParams.height;
        setLayoutParams(layoutParams);
    }
}
