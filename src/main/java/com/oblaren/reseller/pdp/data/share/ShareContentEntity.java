/*
 * Builds the text and image list used to share a product page. CopyFromPDPData takes the
 * description, highlights and product info from a page entity, along with an image list.
 * getShareContent then joins four sections in a fixed order: link, title, variations and
 * highlights. Each section comes from its own getter reading those fields, and returns an empty
 * string when its data is missing, so that section simply drops out. Every getter takes an isBold
 * flag that wraps headings and the title in asterisks. The link section also depends on
 * shareWithLink and shareLinkEntity, which are set separately from the page copy.
 */
package com.oblaren.reseller.pdp.data.share;

import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.productinfo.PDPDescription;
import com.oblaren.reseller.pdp.data.productinfo.PDPHighlights;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPVariations;
import com.oblaren.reseller.share.data.ShareMemberLinkEntity;
import com.oblaren.reseller.share.listener.HistoryRefreshListener;

import java.util.Iterator;
import java.util.List;

public class ShareContentEntity extends BaseEntity {
    public HistoryRefreshListener refreshListener;

    public PDPHighlights highlights;

    public List<String> images;

    public PDPDescription description;

    public PDPProductInfo productInfo;

    /**
     * Returns null when the page is null. Otherwise the new entity holds the same description,
     * highlights and product info objects as the page (shared references, not copies) plus the
     * given image list.
     */
    public static ShareContentEntity CopyFromPDPData(PDPPageEntity pdpEntity, List<String> images) {
        if(pdpEntity != null){
            ShareContentEntity entity = new ShareContentEntity();
            entity.description = pdpEntity.description;
            entity.highlights = pdpEntity.highlights;
            entity.productInfo = pdpEntity.productInfo;
            entity.images = images;
            return entity;
        }
        return null;
    }

    /**
     * Supplies new empty instances through the Factory interface; every field is left unset except
     * shareWithLink, which starts true.
     */
    public static class FactoryImpl implements Factory<ShareContentEntity> {
        @Override
        public ShareContentEntity creat() {
            return new ShareContentEntity();
        }
    }

    public ShareMemberLinkEntity shareLinkEntity;

    public String sharedFrom;
    public boolean getShareWithLink() {
        return shareWithLink;
    }

    public void setShareWithLink(boolean shareWithLink) {
        this.shareWithLink = shareWithLink;
    }

    /**
     * Defaults to true, so the shop link section is included unless setShareWithLink(false) is
     * called.
     */
    public boolean shareWithLink = true;


    public ShareMemberLinkEntity getShareLinkEntity() {
        return shareLinkEntity;
    }

    public ShareContentEntity() {
    }

    public void setShareLinkEntity(ShareMemberLinkEntity shareLinkEntity) {
        this.shareLinkEntity = shareLinkEntity;
    }

    /**
     * Copies the image list into an array in iteration order; a missing list gives null, while an
     * empty list gives an empty array.
     */
    public String[] getShareImages(){
        if(images==null){
            return null;
        }else {
            String[] strings=new String[images.size()];
            int i = 0;
            Iterator<String> it = images.iterator();
            while (it.hasNext()) {
                String shareUrl = it.next();
                strings[i]=shareUrl;
                i++;
            }
            return strings;
        }


    }


    /**
     * The product name followed by a blank line; with isBold only the name is wrapped, e.g. name
     * Bag gives *Bag* and then two newlines.
     */
    public String getTitle(boolean isBold){
        if (productInfo==null){
            return "";
        }
        if (isBold){
            return "*" +productInfo.name+ "*"+"\n"+"\n";
        }else {
            return productInfo.name +"\n"+"\n";
        }

    }

    public String getShareLink(boolean isBold) {
        if(!shareWithLink)
            return "";

        // Both a link entity and a non-empty link are required; otherwise the section is empty
        // even when shareWithLink is true.
        if (shareLinkEntity != null && !TextUtils.isEmpty(shareLinkEntity.shareLink)) {
            if (isBold)
                return "*Check out My Shop here:*" +"\n"+ shareLinkEntity.shareLink + "\n";
            else
                return "Check out My Shop here:"+"\n" + shareLinkEntity.shareLink + "\n";
        }
        return "";
    }

    public String getVariations(boolean isBold) {
        if (productInfo == null ) {
            return "";
        }
        PDPVariations variations = productInfo.variations;
        // Only a non-empty variations description produces a section: a heading line from the
        // variations string resource, a description line, then one extra newline to leave a blank
        // line before the highlights.
        if (variations == null || TextUtils.isEmpty(variations.variationsDesc)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            if (isBold) {
                builder.append("*");
                builder.append(AppContext.getContext().getResources().getString(R.string.variations));
                builder.append("*");
                builder.append("\n");
                builder.append(productInfo.variations.variationsDesc);
                builder.append("\n");
            } else {
                builder.append(AppContext.getContext().getResources().getString(R.string.variations));
                builder.append("\n");
                builder.append(productInfo.variations.variationsDesc);
                builder.append("\n");
            }
            builder.append("\n");
            return builder.toString();
        }
    }

    public String getHighLight(boolean isBold) {
        if (highlights == null ) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            // An empty highlight list yields no heading at all; otherwise each entry goes on its
            // own line and, unlike the variations section, no blank line follows.
            if (highlights.list == null || highlights.list.size() == 0) {
                return "";
            }

            if (isBold) {
                builder.append("*");
                builder.append(AppContext.getContext().getResources().getString(R.string.highlights));
                builder.append("*");
                builder.append("\n");
            } else {
                builder.append(AppContext.getContext().getResources().getString(R.string.highlights));
                builder.append("\n");
            }
            for (String name : highlights.list) {
                builder.append(name);
                builder.append("\n");
            }
            return builder.toString();
        }
    }

    /**
     * Example, not bold, with link L, name Bag, no variations and highlights [A]: the link heading
     * and L on two lines, then Bag and a blank line, then the highlights heading and A on two
     * lines.
     */
    public String getShareContent(boolean isBold) {
        StringBuilder builder = new StringBuilder();
        builder.append(getShareLink(isBold));
        builder.append(getTitle(isBold));
        builder.append(getVariations(isBold));
        builder.append(getHighLight(isBold));
        return builder.toString();
    }
}
