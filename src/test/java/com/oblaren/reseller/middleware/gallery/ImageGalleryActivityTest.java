package com.oblaren.reseller.middleware.gallery;

import static com.oblaren.reseller.AppTestSupport.open;
import static com.oblaren.reseller.AppTestSupport.resolve;
import static com.oblaren.reseller.AppTestSupport.start;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/** A product page's header image opens the gallery of its images: paging, index, previews, close. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImageGalleryActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void theHeaderImageOpensTheGalleryWhichPagesThroughTheImagesAndCloses() throws Exception {
        Activity pdp = open("http://native.m.oblaren.com/pdp?itemId=1001");
        RecyclerView content = pdp.findViewById(R.id.pdp_content);
        assertTrue(waitForText(content, "Cotton T-Shirt"));
        ViewPager header = content.findViewById(R.id.pdp_header_image);
        assertTrue(waitFor(() -> header.getChildCount() > 0));
        header.getChildAt(0).findViewById(R.id.pdp_main_image).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), resolve(intent));

        Activity gallery = start(intent);
        View screen = gallery.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), texts(screen).contains("1/3"));
        RecyclerView previews = gallery.findViewById(R.id.recycler_previews);
        assertTrue(waitFor(() -> previews.getChildCount() == 3));
        assertEquals(View.VISIBLE, previews.getChildAt(0).findViewById(R.id.pdp_header_colors_image_select).getVisibility());

        ViewPager pager = gallery.findViewById(R.id.pager_gallery);
        pager.setCurrentItem(1);
        assertTrue(waitForText(screen, "2/3"));
        assertTrue(waitFor(() -> previews.getChildAt(1).findViewById(R.id.pdp_header_colors_image_select).getVisibility() == View.VISIBLE));

        previews.getChildAt(2).performClick();
        assertTrue(waitForText(screen, "3/3"));
        assertEquals(2, pager.getCurrentItem());

        gallery.findViewById(R.id.button_close).performClick();
        assertTrue(gallery.isFinishing());
    }
}
