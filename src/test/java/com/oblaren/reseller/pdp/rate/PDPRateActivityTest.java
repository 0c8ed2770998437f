package com.oblaren.reseller.pdp.rate;

import static com.oblaren.reseller.AppTestSupport.open;
import static com.oblaren.reseller.AppTestSupport.resolve;
import static com.oblaren.reseller.AppTestSupport.start;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.PDPPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/** "See all" on a product page opens its reviews: the list, its filters, load more, a vote, a review's image. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PDPRateActivityTest {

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

    /** The review rows (not the header or the load-more footer) that the list holds. */
    private static int reviews(RecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    /** Signed in, opens Cotton T-Shirt's product page and taps its reviews' "See all": the reviews page. */
    private static PDPRateActivity seeAllReviews() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        PDPPageActivity pdp = (PDPPageActivity) open("http://native.m.oblaren.com/pdp?itemId=1001");
        RecyclerView content = pdp.findViewById(R.id.pdp_content);
        assertTrue(waitForText(content, "Cotton T-Shirt"));
        content.scrollToPosition(3);
        assertTrue(waitFor(() -> content.findViewHolderForAdapterPosition(3) != null));
        content.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent see = shadowOf(pdp).getNextStartedActivity();
        assertEquals(PDPRateActivity.class.getName(), resolve(see));
        return (PDPRateActivity) start(see);
    }

    @Test
    public void seeAllListsFiltersPagesAndVotesTheReviewsAndAReviewImageOpensTheGallery() throws Exception {
        PDPRateActivity rate = seeAllReviews();
        RecyclerView list = rate.findViewById(R.id.rate_list);
        assertTrue(waitFor(() -> reviews(list) == 10));
        assertTrue(texts(list).toString(), texts(list).contains("4.5"));
        assertTrue(texts(list).toString(), texts(list).contains("(12)"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> reviews(list) == 12));
        list.scrollToPosition(0);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rate_rate3).performClick();
        assertTrue(waitFor(() -> reviews(list) == 3));

        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        TextView up = first.findViewById(R.id.rate_up_count);
        int before = Integer.parseInt(up.getText().toString());
        first.findViewById(R.id.rate_up_icon_container).performClick();
        assertTrue(waitFor(() -> String.valueOf(before + 1).equals(
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rate_up_count)).getText().toString())));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rate_all).performClick();
        assertTrue(waitFor(() -> reviews(list) == 10));
        list.scrollToPosition(1);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        RecyclerView images = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rate_content_img);
        assertTrue(waitFor(() -> images.getChildCount() > 0));
        images.getChildAt(0).findViewById(R.id.pdp_rate_content_image).performClick();
        Intent gallery = shadowOf(rate).getNextStartedActivity();
        assertEquals("com.oblaren.reseller.middleware.gallery.ImageGalleryActivity", resolve(gallery));
        View shown = start(gallery).getWindow().getDecorView();
        assertTrue(texts(shown).toString(), texts(shown).contains("1/1"));
        assertTrue(texts(shown).toString(), texts(shown).contains("Exactly as described, very happy with it."));
    }

    @Test
    public void aStarFilterWithoutReviewsShowsNoneOfThePreviousOnes() throws Exception {
        PDPRateActivity rate = seeAllReviews();
        RecyclerView list = rate.findViewById(R.id.rate_list);
        assertTrue(waitFor(() -> reviews(list) == 10));
        list.scrollToPosition(0);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));

        // The item has no one-star review.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rate_rate1).performClick();
        assertTrue(String.valueOf(reviews(list)), waitFor(() -> reviews(list) == 0));
    }
}
