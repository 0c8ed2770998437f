/*
 * Describes one page of modules together with paging and search metadata. Paging is kept in
 * curSegmentId and nextSegmentId, which both start at -1. setNextSegmentId compares against the
 * current id, so the current id must be set first, and isFirstSegment treats any current id below
 * 1 as the first page. Several getters turn null into an empty string or empty list, so callers
 * need no null checks. errorPage builds a page holding one RETRY_VIEW module, and isErrorPage
 * recognizes that shape.
 */
package com.zalnotra.core.network.entity.homepage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.entity.search.SearchSuggestion;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HomePage implements Serializable {
    private int id;
    private String title;
    private List<HPModule> modules;
    private Date updatedAt;
    private String icon;
    private String model;
    /**
     * -1 marks that no segment is set; both isFirstSegment and setNextSegmentId read this value.
     */
    private int curSegmentId = -1;
    private int nextSegmentId = -1;
    private long totalNumber = 0L;
    private String key;
    private String categoryTree;
    /**
     * setActions sets this to true whenever actions is non-null, but setHasActions writes it on
     * its own, so the flag matches actions only when actions are set through setActions.
     */
    private boolean hasActions;
    private Actions actions;
    private SearchSuggestion searchSuggestion;
    private SearchResultsInfo searchResultsInfo;
    private WebContainer webContainer;
    private String screenId;
    private String sellerId;
    private String categoryId;
    private String brandId;
    private int resultsCount;
    private boolean isSIS;
    private String bucketId;
    private String rn;
    private String regionalKey;
    private String mainRegionalKey;
    private boolean internalSearchResultType;

    public String getCategoryTree() {
        return categoryTree;
    }

    public void setCategoryTree(String categoryTree) {
        this.categoryTree = categoryTree;
    }

    /**
     * Returns "" instead of null; mainRegionalKey, bucketId and rn get the same treatment below.
     */
    public String getRegionalKey() {
        return regionalKey == null ? "" : regionalKey;
    }

    public void setRegionalKey(String regionalKey) {
        this.regionalKey = regionalKey;
    }

    public String getMainRegionalKey() {
        return mainRegionalKey == null ? "" : mainRegionalKey;
    }

    public void setMainRegionalKey(String mainRegionalKey) {
        this.mainRegionalKey = mainRegionalKey;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getResultsCount() {
        return resultsCount;
    }

    public void setResultsCount(int resultsCount) {
        this.resultsCount = resultsCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Falls back to the shared immutable empty list when modules is null, so callers must not add
     * to the result; otherwise it returns the stored list itself, not a copy.
     */
    @SuppressWarnings("ConstantConditions")
    public List<HPModule> getModules() {
        return modules == null ? Collections.<HPModule>emptyList() : modules;
    }

    public void setModules(List<HPModule> modules) {
        this.modules = modules;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the raw title, which may be null, unlike getTitle, which maps null to "".
     */
    @Override
    public String toString() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getNextSegmentId() {
        return nextSegmentId;
    }

    /**
     * Set the next segment id
     * If the current segment id is equal to next segment id, then there is no next segment and it is set to -1
     * @param nextSegmentId Next segment id to be set
     */
    public void setNextSegmentId(int nextSegmentId) {
        // Relies on curSegmentId already holding the current value: with current id 3, passing 3
        // stores -1 and passing 4 stores 4. If this runs before setCurSegmentId, the comparison is
        // made against the earlier current id, which is -1 by default.
        if (curSegmentId == nextSegmentId) {
            //there is no next segment id, so set it to -1
            this.nextSegmentId = -1;
        } else {
            this.nextSegmentId = nextSegmentId;
        }
    }

    public int getCurSegmentId() {
        return curSegmentId;
    }

    public void setCurSegmentId(int curSegmentId) {
        this.curSegmentId = curSegmentId;
    }

    public boolean isHasActions() {
        return hasActions;
    }

    public void setHasActions(boolean hasActions) {
        this.hasActions = hasActions;
    }

    public Actions getActions() {
        return actions;
    }

    public void setActions(Actions actions) {
        this.hasActions = actions != null;
        this.actions = actions;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(long totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * The default -1 and 0 both count as the first segment; a current id of 1 or more does not.
     */
    public boolean isFirstSegment() {
        return getCurSegmentId() < 1;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Nullable
    public SearchSuggestion getSearchSuggestions() {
        return searchSuggestion;
    }

    public void setSearchSuggestions(@Nullable SearchSuggestion searchSuggestion) {
        this.searchSuggestion = searchSuggestion;
    }

    public SearchResultsInfo getSearchResultsInfo() {
        return searchResultsInfo;
    }

    public void setSearchResultsInfo(SearchResultsInfo searchResultsInfo) {
        this.searchResultsInfo = searchResultsInfo;
    }

    public WebContainer getWebContainer() {
        return webContainer;
    }

    public void setWebContainer(WebContainer webContainer) {
        this.webContainer = webContainer;
    }

    /**
     * Delegates to WebContainer.isValid, so a container that is present but not valid still yields
     * false.
     */
    public boolean isWebPage() {
        return webContainer != null && webContainer.isValid();
    }

    /**
     * True only when there is exactly one module and it is RETRY_VIEW, the shape errorPage builds;
     * a RETRY_VIEW among other modules, or a null module list treated as empty, gives false.
     */
    public boolean isErrorPage() {
        List<HPModule> modules = getModules();
        return modules.size() == 1 && modules.get(0).getType() == HPModuleType.RETRY_VIEW;
    }

    public static HomePage errorPage() {
        HomePage homePage = new HomePage();
        // The current id is set before the next id, so setNextSegmentId compares 0 with -1, finds
        // them different and stores 0 rather than -1; the module list is an immutable singleton.
        homePage.setCurSegmentId(-1);
        homePage.setNextSegmentId(0);
        homePage.setModules(Collections.singletonList(new HPModule(HPModuleType.RETRY_VIEW)));
        return homePage;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public boolean isShopInShop() {
        return isSIS;
    }

    public void setSis(boolean SIS) {
        isSIS = SIS;
    }

    public String getBucketId() {
        return bucketId == null ? "" : bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getRn() {
        return rn == null ? "" : rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public boolean isInternalSearchResultType() {
        return internalSearchResultType;
    }

    public void setInternalSearchResultType(boolean internalSearchResultType) {
        this.internalSearchResultType = internalSearchResultType;
    }
}
