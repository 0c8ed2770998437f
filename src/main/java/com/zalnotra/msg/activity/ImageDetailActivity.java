package com.zalnotra.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.taobao.message.uicommon.model.MessageVO;
import com.zalnotra.msg.ui.component.messageflow.message.image.ImageContent;
import com.zalnotra.msg.ui.fragment.ImageDetailFragment;

/**
 * Full-screen view of a chat picture (zoom, tap to close, long press to save), opened from an
 * image message.
 */
public class ImageDetailActivity extends AppCompatActivity {

    private static final String KEY_OSS = "ossKey";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_LOCAL_URL = "localUrl";
    private static final String KEY_WEB_URL = "webImgUrl";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";

    /** Opens the picture of an image message; a message without image content is ignored. */
    public static void start(Context context, MessageVO messageVO) {
        if (context == null || messageVO == null || !(messageVO.content instanceof ImageContent)) {
            return;
        }
        ImageContent content = (ImageContent) messageVO.content;
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra(KEY_OSS, content.ossUrl);
        intent.putExtra(KEY_IMAGE_URL, content.imageBigUrl != null ? content.imageBigUrl : content.imageUrl);
        intent.putExtra(KEY_LOCAL_URL, content.localUrl);
        intent.putExtra(KEY_WEB_URL, content.webImgUrl);
        intent.putExtra(KEY_WIDTH, content.width);
        intent.putExtra(KEY_HEIGHT, content.height);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            ImageDetailFragment fragment = ImageDetailFragment.newInstance(intent.getStringExtra(KEY_OSS),
                    intent.getStringExtra(KEY_IMAGE_URL), intent.getStringExtra(KEY_LOCAL_URL),
                    intent.getStringExtra(KEY_WEB_URL), intent.getIntExtra(KEY_WIDTH, 0),
                    intent.getIntExtra(KEY_HEIGHT, 0));
            fragment.setEnableLongPress(true);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
