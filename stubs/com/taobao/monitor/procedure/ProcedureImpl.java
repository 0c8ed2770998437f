// Stand-in for the APM SDK: a procedure holding its name and properties; ended once.
package com.taobao.monitor.procedure;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProcedureImpl implements IProcedure {

    private final Value value;
    private volatile boolean alive = true;

    public ProcedureImpl(String name) {
        value = new Value(name);
    }

    public static class Value {
        private final String name;
        private final Map<String, Object> properties = new ConcurrentHashMap<>();

        Value(String name) {
            this.name = name;
        }

        public String name() {
            return name;
        }

        public Map<String, Object> properties() {
            return properties;
        }
    }

    public Value value() {
        return value;
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    @Override
    public IProcedure addProperty(String key, Object val) {
        if (alive && key != null && val != null) {
            value.properties.put(key, val);
        }
        return this;
    }

    public void end() {
        if (alive) {
            alive = false;
            Log.i("APM", "procedure " + value.name + " ended " + value.properties);
        }
    }
}
