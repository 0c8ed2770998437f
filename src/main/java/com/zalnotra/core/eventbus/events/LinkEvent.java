/*
 * Describes a click on a homepage card or module link. It holds the link, the card, optional views
 * for a transition, and tracking parameters filled in at construction. createLinkEvent picks the
 * product constructor when the link type is "sku" and the module constructor otherwise. The
 * product path reads its tracking data from the card's parent module. The position-taking factory
 * then overwrites element_position_id with the given zero-based position plus one.
 */
package com.zalnotra.core.eventbus.events;

import android.view.View;

import androidx.annotation.Nullable;

import com.zalnotra.core.network.entity.catalog.LazLink;
import com.zalnotra.core.network.entity.homepage.HPCard;
import com.zalnotra.core.network.entity.homepage.HPModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkEvent {
    private boolean isProduct;
    private Map<String, String> trackingParams = new HashMap<String, String>();
    private LazLink link;
    private List<View> transactionViewList;
    private HPCard card;

    /**
     * The card must be non-null, because its parent supplies the module fields.
     */
    public LinkEvent(LazLink link, HPCard card) {
        this.link = link;
        this.card = card;
        isProduct = true;
        buildTrackingParams(card.getParent());
    }

    public LinkEvent(LazLink link, HPModule module, @Nullable HPCard card) {
        this.link = link;
        this.card = card;
        isProduct = false;
        buildTrackingParams(module);
    }

    /**
     * Both constructors set card before calling this. The element position comes from equals
     * against each module card: if several cards match, the last match wins, and if none match the
     * key stays unset.
     */
    private void buildTrackingParams(HPModule module) {
        trackingParams.put("banner_type", module.getType().toString());
        trackingParams.put("widget_revision_id", String.valueOf(module.getWidgetRevisionId()));
        trackingParams.put("widget_position_id", String.valueOf(module.getPositionId()));
        if (card != null) {
            trackingParams.put("campaign_id", card.getCampaignId());
            for (int i = 0; i < module.getCards().size(); i++) {
                if (card.equals(module.getCards().get(i))) {
                    // A card at index 2 gives element_position_id "3".
                    trackingParams.put("element_position_id", String.valueOf(zeroStartingToOneStartingPos(i)));
                }
            }
        }
    }

    public static LinkEvent createLinkEvent(HPCard card, int position) {
        LinkEvent event = createLinkEvent(card);
        event.trackingParams.put("element_position_id", String.valueOf(zeroStartingToOneStartingPos(position)));

        return event;
    }

    public static LinkEvent createLinkEvent(HPCard card) {
        LazLink lazLink = card.getLink();

        // The link and its type must be non-null, because equals is called on the type.
        if (lazLink.getType().equals("sku")) {
            return new LinkEvent(lazLink, card);
        } else {
            return new LinkEvent(lazLink, card.getParent(), card);
        }
    }

    public HPCard getCard() {
        return card;
    }

    public boolean isProduct() {
        return isProduct;
    }

    public List<View> getTransactionViewList() {
        return transactionViewList;
    }

    public LazLink getLink() {
        return link;
    }

    public String getEventType() {
        return trackingParams.get("banner_type");
    }

    /**
     * Null or empty input leaves any earlier list in place.
     */
    public void setTransitionList(View... views) {
        if (views == null || views.length == 0) return;

        transactionViewList = new ArrayList<View>();
        transactionViewList.addAll(Arrays.asList(views));
    }

    public Map<String, String> getTrackingParams() {
        return trackingParams;
    }

    private static int zeroStartingToOneStartingPos(int position) {
        return position + 1;
    }
}
