/*
 * Shared singleton that lets other code reach the home page's handlers and listeners without
 * holding them. Handlers are kept through WeakReference; when none is set or it has been
 * collected, queries return fixed defaults (true for the icon position, empty strings, false for
 * exposure and the tab icon), and navigation and clicks do nothing. Listeners are held strongly
 * and called by the notify methods, and onClick records the last goToType for getGoToType.
 */
package com.zalnotra.android.compat.homepagetools.viewpos;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public class HomePageTabInteractManager {

    public static final String TYPE_MAIN = "home_main";
    public static final String TYPE_JFY = "home_jfy";
    public static final String TYPE_DEFAULT = "default";

    /**
     * A weak reference lets the registered page be garbage collected; each set call replaces the
     * earlier one.
     */
    private WeakReference<HomepageHandler> wHomepageHandler;

    private WeakReference<HomepageHandler.HomeTabHandler> wHomeTabHandler;
    /**
     * Unlike the handlers, listeners stay referenced until replaced; setting null turns off their
     * notifications.
     */
    private CampaignIconEventListener iconEventListener;

    private HomeTabEventListener homeTabEventListener;

    private String mGoToType;

    public static HomePageTabInteractManager instance() {
        return SINGLE_HOLDER.INSTANCE;
    }

    public void setHomePageHandler(HomepageHandler homepageHandler) {
        wHomepageHandler = new WeakReference<>(homepageHandler);
    }

    public void setCampaignIconEventListener(CampaignIconEventListener eventListener) {
        this.iconEventListener = eventListener;
    }

    public boolean checkPosCanShow() {
        HomepageHandler handler = getHomepageHandler();
        if (handler != null) {
            return handler.checkIsComapignIconShownPos();
        }

        // With no handler, the position is treated as allowed, the reverse of the default in
        // checkTabIconShow.
        return true;
    }

    public void navUrl(Activity activity, String url) {
        HomepageHandler handler = getHomepageHandler();
        if (handler != null) {
            handler.navUrl(activity, url);
        }
    }

    /**
     * The return value tells the caller whether a handler actually received the exposure.
     */
    public boolean setExposure(View view) {
        HomepageHandler handler = getHomepageHandler();
        if (handler != null) {
            handler.setExposure(view);
            return true;
        }

        return false;
    }

    public String getImage() {
        HomepageHandler handler = getHomepageHandler();
        if (handler != null) {
            return handler.getImage();
        }

        // Empty string rather than null when no handler is present, so callers can use the result
        // without a null check.
        return "";
    }

    public String getClickUrl() {
        HomepageHandler handler = getHomepageHandler();
        if (handler != null) {
            return handler.getClickUrl();
        }

        return "";
    }

    public void notifyCompaignIconNeedCheck() {
        if (iconEventListener != null) {
            iconEventListener.onIconStateNeedCheck();
        }
    }

    private HomepageHandler getHomepageHandler() {
        if (wHomepageHandler != null) {
            // get() gives null once the handler has been collected, with no call to this class.
            return wHomepageHandler.get();
        }

        return null;
    }

    public void setHomeTabHandler(HomepageHandler.HomeTabHandler homeTabHandler) {
        wHomeTabHandler = new WeakReference<>(homeTabHandler);
    }


    private HomepageHandler.HomeTabHandler getHomeTabHandler() {
        if (wHomeTabHandler != null) {
            return wHomeTabHandler.get();
        }

        return null;
    }

    public void setHomeTabEventListener(HomeTabEventListener eventListener) {
        this.homeTabEventListener = eventListener;
    }

    public void onClick(View view, String goToType) {
        // Stored before the handler check, so getGoToType reflects the last click even when no tab
        // handler is present.
        this.mGoToType = goToType;
        HomepageHandler.HomeTabHandler handler = getHomeTabHandler();
        if (handler != null) {
            handler.onClick(view, goToType);
        }
    }

    public boolean setExposure(View view, String goToType) {
        HomepageHandler.HomeTabHandler handler = getHomeTabHandler();
        if (handler != null) {
            handler.setExposure(view, goToType);
            return true;
        }

        return false;
    }

    public boolean checkTabIconShow() {
        HomepageHandler.HomeTabHandler handler = getHomeTabHandler();
        if (handler != null) {
            return handler.checkTabIconShow();
        }

        return false;
    }

    public void notifyHomeTabCheck(String icon, String text) {
        if (homeTabEventListener != null) {
            homeTabEventListener.updateIconAndText(icon, text);
        }
    }

    public void notifyHomeTabFestivalImg(String url, String gototype) {
        if (homeTabEventListener != null) {
            homeTabEventListener.updateFestivalImg(url, gototype);
        }
    }

    /**
     * Null until the first onClick call.
     */
    public String getGoToType() {
        return mGoToType;
    }

    private static final class SINGLE_HOLDER {
        public static final HomePageTabInteractManager INSTANCE = new HomePageTabInteractManager();
    }
}
