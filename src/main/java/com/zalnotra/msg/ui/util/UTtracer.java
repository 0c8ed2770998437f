/*
 * Supplies UT tracking page name, spm value and extra parameters, and commits click events.
 */
package com.zalnotra.msg.ui.util;

import java.util.Map;

public interface UTtracer {

     String getUTPageName();

     String getSpmABValue();

     Map<String, String> getOutParam();

     void commitClickEvent(String event, String arg1, Map<String, String> others ) ;
}
