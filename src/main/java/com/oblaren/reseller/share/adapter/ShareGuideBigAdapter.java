package com.oblaren.reseller.share.adapter;

import com.oblaren.reseller.share.data.ShareGuideContent;

import java.util.List;

/**
 * The share guide with large step pictures.
 */
public class ShareGuideBigAdapter extends ShareGuideAdapter {

    public ShareGuideBigAdapter(List<ShareGuideContent> data) {
        super(data);
    }

    @Override
    protected int imageHeightDp() {
        return 320;
    }
}
