// Stand-in for the APM SDK: read access to the app state that ApmManager keeps.
package com.taobao.application.common;

public interface IAppPreferences {

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);
}
