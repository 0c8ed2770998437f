/*
 * Connection adapter whose syncRequest returns null for every request map, so synchronous calls
 * through it yield no result.
 */
package com.zalnotra.msg.msgcompat.connection;

import com.taobao.message.kit.network.AccsConnectionAdapter;

import java.util.Map;

public class AccsConnectionImpl extends AccsConnectionAdapter {

    @Override
    public Map<String, Object> syncRequest(Map<String, Object> map) {
        return null;
    }


}
