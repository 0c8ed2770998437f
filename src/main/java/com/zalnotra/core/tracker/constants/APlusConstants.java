/*
 * Widget, campaign, element and banner key names; CAMPAIGN_ID here differs from
 * AdjustTrackingParameterConstant's.
 */
package com.zalnotra.core.tracker.constants;

public interface APlusConstants {
    String WIDGET_POSITION_ID = "widget_position_id";
    String CAMPAIGN_ID = "campaign_id";
    String ELEMENT_POSITION_ID = "element_position_id";
    String WIDGET_REVISION_ID = "widget_revision_id";
    String BANNER_TYPE = "banner_type";
}
