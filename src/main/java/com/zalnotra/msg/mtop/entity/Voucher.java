/*
 * Serializable bean for one voucher, returned as the data of QueryVoucherResponse. It holds
 * display strings (button texts and styles, backgrounds, icon URLs, descriptions), identifiers, a
 * status with a matching set of next-prefixed fields, a list of discount strings and a list of
 * image tags. Every accessor is a plain get or set with no checks, defaults or conversion, so null
 * stays null and any string is accepted. Two nested types complete it: ExtBean, which has no
 * members, and TagsBean, a text or image with a size.
 */
package com.zalnotra.msg.mtop.entity;

import java.io.Serializable;
import java.util.List;

public class Voucher implements Serializable {

    /**
     * The four next-prefixed fields mirror status, statusIconUrl, buttonStyle and buttonText by
     * name. No code here copies values from one set to the other, so callers must keep the two
     * sets in step themselves.
     */
    private String nextStatus;
    private String nextStatusIconUrl;
    private String statusIconUrl;
    private String buttonStyle;
    private String buttonText;
    private String channelDesc;
    private String detailUrl;
    private String discountType;
    /**
     * Typed as ExtBean, which declares nothing, so ext carries no readable values through this
     * class.
     */
    private ExtBean ext;
    private String leftBg;
    private String nextButtonStyle;
    private String nextButtonText;
    private String rightBg;
    /**
     * Ids such as sellerId, spreadId and voucherId are kept as strings and are never parsed here.
     */
    private String sellerId;
    private String spreadId;
    private String status;
    private String timeline;
    private String useText;
    private String voucherId;
    /**
     * Each entry is a separate display string; the list is null until setDiscountText is called.
     */
    private List<String> discountText;
    private List<TagsBean> tags;
    
    /**
     * Returns null until setNextStatus is called, as with every field in this class.
     */
    public String getNextStatus() {
        return nextStatus;
    }
    
    public void setNextStatus(String nextStatus) {
        this.nextStatus = nextStatus;
    }
    
    public String getNextStatusIconUrl() {
        return nextStatusIconUrl;
    }
    
    public void setNextStatusIconUrl(String nextStatusIconUrl) {
        this.nextStatusIconUrl = nextStatusIconUrl;
    }
    
    public String getStatusIconUrl() {
        return statusIconUrl;
    }
    
    public void setStatusIconUrl(String statusIconUrl) {
        this.statusIconUrl = statusIconUrl;
    }
    
    public String getButtonStyle() {
        return buttonStyle;
    }
    
    public void setButtonStyle(String buttonStyle) {
        this.buttonStyle = buttonStyle;
    }
    
    public String getButtonText() {
        return buttonText;
    }
    
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
    
    public String getChannelDesc() {
        return channelDesc;
    }
    
    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }
    
    public String getDetailUrl() {
        return detailUrl;
    }
    
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
    
    public String getDiscountType() {
        return discountType;
    }
    
    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }
    
    public ExtBean getExt() {
        return ext;
    }
    
    public void setExt(ExtBean ext) {
        this.ext = ext;
    }
    
    public String getLeftBg() {
        return leftBg;
    }
    
    public void setLeftBg(String leftBg) {
        this.leftBg = leftBg;
    }
    
    public String getNextButtonStyle() {
        return nextButtonStyle;
    }
    
    public void setNextButtonStyle(String nextButtonStyle) {
        this.nextButtonStyle = nextButtonStyle;
    }
    
    public String getNextButtonText() {
        return nextButtonText;
    }
    
    public void setNextButtonText(String nextButtonText) {
        this.nextButtonText = nextButtonText;
    }
    
    public String getRightBg() {
        return rightBg;
    }
    
    public void setRightBg(String rightBg) {
        this.rightBg = rightBg;
    }
    
    public String getSellerId() {
        return sellerId;
    }
    
    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
    
    public String getSpreadId() {
        return spreadId;
    }
    
    public void setSpreadId(String spreadId) {
        this.spreadId = spreadId;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getTimeline() {
        return timeline;
    }
    
    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }
    
    public String getUseText() {
        return useText;
    }
    
    public void setUseText(String useText) {
        this.useText = useText;
    }
    
    public String getVoucherId() {
        return voucherId;
    }
    
    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
    
    public List<String> getDiscountText() {
        return discountText;
    }
    
    /**
     * The list is stored as given, not copied, so later changes by the caller show through
     * getDiscountText; setTags behaves the same way.
     */
    public void setDiscountText(List<String> discountText) {
        this.discountText = discountText;
    }
    
    public List<TagsBean> getTags() {
        return tags;
    }
    
    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }
    
    /**
     * Has no fields or methods; it exists only as the declared type of ext.
     */
    public static class ExtBean implements Serializable {

    }
    
    
    /**
     * One tag: a text, an image reference and the image's dimensions.
     */
    public static class TagsBean implements Serializable {
        /**
         * height and width are strings; nothing here parses them or checks that they are numbers.
         */
        private String height;
        private String image;
        private String text;
        private String width;
        
        public String getHeight() {
            return height;
        }
        
        public void setHeight(String height) {
            this.height = height;
        }
        
        public String getImage() {
            return image;
        }
        
        public void setImage(String image) {
            this.image = image;
        }
        
        public String getText() {
            return text;
        }
        
        public void setText(String text) {
            this.text = text;
        }
        
        public String getWidth() {
            return width;
        }
        
        public void setWidth(String width) {
            this.width = width;
        }
    }
}
