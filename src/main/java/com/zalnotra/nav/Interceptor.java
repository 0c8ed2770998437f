/*
 * Single hook that receives a Chain and returns a Chain.
 */
package com.zalnotra.nav;

public interface Interceptor {
    Chain intercept(Chain chain);
}
