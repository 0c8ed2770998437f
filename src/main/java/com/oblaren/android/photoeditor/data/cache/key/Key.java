package com.oblaren.android.photoeditor.data.cache.key;

/**
 * Identifies a cached resource. Implementations must give equals and hashCode.
 */
public interface Key {
}
