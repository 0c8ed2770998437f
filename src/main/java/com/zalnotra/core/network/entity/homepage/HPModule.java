/*
 * Holds one homepage module as a plain Serializable record: its type and layout, card list, link,
 * timing dates, carousel and background settings, and optional sticker, suggestion, trending and
 * divider data. Values arrive only through setters and the type constructor. Nothing is computed
 * except equality, which uses id and type alone, so two modules with different cards but the same
 * id and type count as equal in sets and maps. The highlighted title is transient and is dropped
 * when the object is serialized.
 */
package com.zalnotra.core.network.entity.homepage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.entity.catalog.LazLink;
import com.zalnotra.core.network.entity.search.SearchSuggestion;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Java serialization of a module also writes the object in each non-transient field, so a
 * NotSerializableException results if any of those objects is not Serializable at runtime.
 */
public class HPModule implements Serializable {

    /**
     * id and type are the only fields that equals and hashCode read, so changing either after the
     * module is put in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    private int id;
    private HPModuleType type;
    private LazLink link;
    /**
     * Stays null until setCards runs, because neither constructor creates a list.
     */
    private List<HPCard> cards;
    private Date updatedAt;
    private Date expireTime;
    private Date startsAt;
    private HPModuleLayoutType layoutType;
    private String title;
    private String titleViewAll;
    private String brand;
    private ProductSticker topSticker;
    private SearchSuggestion searchSuggestion;
    private transient CharSequence titleHighlight;
    private boolean isTaobaoWidget;
    private String placement;

    private String ratio;
    private String backgroundColor;
    private boolean backgroundEnabled;
    private boolean rotationEnabled;
    private long rotationSpeed;
    private long transitionSpeed;
    private long widgetRevisionId;
    private CarouselType carouselType;
    private TrendingCardSettings trendingCardSettings;

    private int positionId;
    public static final String MODEL_LANDING_MENU = "landing_menu";

    public HPModule() {
    }

    /**
     * HomePage.errorPage uses this to build a module that has only a type; every other field keeps
     * its default of null, 0 or false.
     */
    public HPModule(HPModuleType type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HPModuleType getType() {
        return type;
    }

    public void setType(HPModuleType type) {
        this.type = type;
    }

    public LazLink getLink() {
        return link;
    }

    public void setLink(LazLink link) {
        this.link = link;
    }

    public List<HPCard> getCards() {
        return cards;
    }

    public void setCards(List<HPCard> cards) {
        this.cards = cards;
    }

    /**
     * Appends to the list already held, so setCards must first have been given a list that
     * supports addAll; with a null list this throws NullPointerException, and with an unmodifiable
     * list it throws UnsupportedOperationException.
     */
    public void addCards(Collection<? extends HPCard> cards) {
        this.cards.addAll(cards);
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public HPModuleLayoutType getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(HPModuleLayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public String getTitleViewAll() {
        return titleViewAll;
    }

    public void setTitleViewAll(String viewAllTitle) {
        this.titleViewAll = viewAllTitle;
    }

    public Date getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(Date startsAt) {
        this.startsAt = startsAt;
    }

    public ProductSticker getTopSticker() {
        return topSticker;
    }

    public void setTopSticker(ProductSticker sticker) {
        this.topSticker = sticker;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Nullable
    public SearchSuggestion getSearchSuggestion() {
        return searchSuggestion;
    }

    /**
     * The value is stored as given, but the getter is still marked nullable because the field
     * stays null until this setter runs.
     */
    public void setSearchSuggestion(@NonNull SearchSuggestion searchSuggestion) {
        this.searchSuggestion = searchSuggestion;
    }

    /**
     * Compares only id and the type constant by identity and ignores every other field; because of
     * instanceof, a subclass instance with the same id and type also matches, and a null argument
     * returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HPModule)) {
            return false;
        }
        HPModule module = (HPModule) o;
        return module.id == id && module.type == type;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals reads, so equal modules get the same hash; for
        // example, id 5 with a null type gives 31 * 5 + 0 = 155.
        return 31 * id + (type != null ? type.hashCode() : 0);
    }

    public CharSequence getTitleHighlight() {
        return titleHighlight;
    }

    /**
     * Non-null is required on input, but the getter returns null until this is called, and on a
     * copy read back from serialization: styled text is not Serializable, so it is not kept.
     */
    public void setTitleHighlight(@NonNull CharSequence titleHighlight) {
        this.titleHighlight = titleHighlight;
    }

    public void setIsTaobaoWidget(boolean isTaobaoWidget) {
        this.isTaobaoWidget = isTaobaoWidget;
    }

    public boolean isTaobaoWidget() {
        return isTaobaoWidget;
    }

    public String getPlacement() {
        return placement;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public void setBackgroundEnabled(boolean enabled) {
        this.backgroundEnabled = enabled;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public long getRotationSpeed() {
        return rotationSpeed;
    }

    /**
     * Stored unchanged, with no check or conversion, so zero or negative values pass through to
     * whatever reads them.
     */
    public void setRotationSpeed(long rotationSpeedInMs) {
        this.rotationSpeed = rotationSpeedInMs;
    }

    public long getTransitionSpeed() {
        return transitionSpeed;
    }

    public void setTransitionSpeed(long transitionSpeedInMs) {
        this.transitionSpeed = transitionSpeedInMs;
    }

    public CarouselType getCarouselType() {
        return carouselType;
    }

    public void setCarouselType(CarouselType carouselType) {
        this.carouselType = carouselType;
    }

    public TrendingCardSettings getTrendingCardSettings() {
        return trendingCardSettings;
    }

    public void setTrendingCardSettings(TrendingCardSettings trendingCardSettings) {
        this.trendingCardSettings = trendingCardSettings;
    }

    /**
     * Reads screenDivider, which is declared further down and stays null until setScreenDivider is
     * called.
     */
    public ScreenDivider getScreenDivider() {
        return screenDivider;
    }

    public void setScreenDivider(ScreenDivider screenDivider) {
        this.screenDivider = screenDivider;
    }

    public long getWidgetRevisionId() {
        return widgetRevisionId;
    }

    public void setWidgetRevisionId(long widgetRevisionId) {
        this.widgetRevisionId = widgetRevisionId;
    }

    private ScreenDivider screenDivider;

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public int getPositionId() {
        return positionId;
    }
}
