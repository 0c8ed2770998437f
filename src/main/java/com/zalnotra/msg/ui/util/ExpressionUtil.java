/*
 * Finds emoji tokens in text with a regex the caller supplies and looks each match up through
 * ExpressionManagerUtil. dealExpression draws the tokens it finds as fixed-size image spans,
 * either from a bundled drawable at once or from a small image URL loaded later with Phenix.
 * insertSeparatorForTranslate instead wraps every known token in start and end markers, so the
 * text can be translated while keeping the tokens apart.
 */
package com.zalnotra.msg.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.oblaren.reseller.R;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.utils.ExpressionManagerUtil;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {

    public static final String SPERATOR_START = "<ALIMT >";
    public static final String SPERATOR_END = "</ALIMT>";

    /**
     * Edits the passed Spannable in place. Spans for remote images appear later, only if the
     * download succeeds. Unknown tokens, and tokens with neither a resource nor a URL, stay as
     * plain text.
     */
    public static void dealExpression(final Context context, final Spannable spannableString, Pattern patten) {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            final String key = matcher.group();
            final ExpressionInfo info = ExpressionManagerUtil.getExpressionInfoForEmoji(key);
            if (info == null) {
                continue;
            }
            final int local_id = info.getLocalDrawableId();
            // A positive id means a bundled resource, decoded synchronously on the calling thread.
            if(local_id > 0) {
                Resources res = context.getResources();
                int size = context.getResources().getDimensionPixelOffset(R.dimen.emoji_width);
                Bitmap imageBitmap = BitmapFactory.decodeResource(res, local_id);
                BitmapDrawable imageDrawable = new BitmapDrawable(imageBitmap);
                imageDrawable.setBounds(0, 0, size, size);

                ImageSpan span = new ImageSpan(imageDrawable);
                // The span covers exactly the matched characters, so each occurrence gets its own
                // span.
                spannableString.setSpan(span, matcher.start(), matcher.start() + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                continue;
            }
            if(TextUtils.isEmpty(info.getSmallImgUrl())){
                continue;
            }
            // the image loads later, so keep the position of this match
            final int start = matcher.start();
            Phenix.instance().load(info.getSmallImgUrl()).releasableDrawable(true)
                    .failListener(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                            return false;
                        }
                    }).succListener(new IPhenixListener<SuccPhenixEvent>() {

                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    // Intermediate frames are skipped, so only the final drawable is placed over
                    // the token.
                    if(event.getDrawable() != null && !event.isIntermediate()) {
                        int size = context.getResources().getDimensionPixelOffset(R.dimen.emoji_width);
                        BitmapDrawable imageDrawable = event.getDrawable();
                        imageDrawable.setBounds(0, 0, size, size);

                        ImageSpan span = new ImageSpan(imageDrawable);
                        spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return false;
                }
            }).fetch();
        }
    }

    /**
     * Each distinct known token is recorded once, and then String.replace wraps every occurrence.
     * For example, if ":)" is a known token, "hi :) :)" becomes "hi <ALIMT >:):</ALIMT> <ALIMT
     * >:)</ALIMT>" with both copies wrapped.
     */
    public static String insertSeparatorForTranslate(String msg,Pattern pattern){
        Matcher matcher = pattern.matcher(msg);
        String replace = msg;
        List<String> list = new ArrayList<>();
        while (matcher.find()) {
            final String key = matcher.group();
            final ExpressionInfo info = ExpressionManagerUtil.getExpressionInfoForEmoji(key);
            // Skipping duplicates matters: replacing the same token twice would nest its markers.
            if (info == null || list.contains(key)) {
                continue;
            }
            //dont handle the repeated text.
            list.add(key);
        }
        if (!list.isEmpty()){
            for (int index = 0;index < list.size();index++){
                replace = replace.replace(list.get(index),SPERATOR_START+list.get(index)+SPERATOR_END);
            }
        }
        return replace;
    }
}
