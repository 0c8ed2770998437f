package com.alibaba.android.ultron.component;

import com.alibaba.fastjson.JSONObject;

/**
 * Builds the component for one entry of the protocol's data block.
 */
public interface IComponentFactory {
    Component generate(JSONObject data);
}
