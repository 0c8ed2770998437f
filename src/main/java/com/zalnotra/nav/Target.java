/*
 * Stores a target's URL together with an optional callback that turns a target name and URL into
 * an Intent. The getters and setters store and return values unchanged, with no checks.
 */
package com.zalnotra.nav;

import android.content.Intent;

public class Target {

    private String mTargetUrl;
    private UrlConversionInterface mUrlConversionInterface;

   /**
    * The implementer decides which Intent, if any, a name and URL map to.
    */
   public interface UrlConversionInterface{
       Intent urlConversionTargetIntent(String targetName, String targetUrl);
   }

    public UrlConversionInterface getUrlConversionInterface() {
        return mUrlConversionInterface;
    }

    public void setUrlConversionInterface(UrlConversionInterface urlConversionInterface) {
        this.mUrlConversionInterface = urlConversionInterface;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targeteUrl) {
        this.mTargetUrl = targeteUrl;
    }
}
