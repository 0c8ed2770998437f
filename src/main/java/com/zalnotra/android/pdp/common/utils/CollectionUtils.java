/*
 * Null-tolerant emptiness checks for collections and maps, a filter that copies matching items of
 * any Iterable into a new ArrayList, and a helper that puts a String into a map only when it is
 * non-empty. The methods keep no state.
 */
package com.zalnotra.android.pdp.common.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {

  private CollectionUtils() {
  }

  public static boolean isEmpty(@Nullable Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static <K, V, M extends Map<K, V>> boolean isEmpty(@Nullable M map) {
    return map == null || map.isEmpty();
  }

  /**
   * Walks the iterable once and keeps its order. The input is not modified, and when nothing
   * matches the result is an empty list, not null.
   */
  public static <T> List<T> filter(@NonNull Iterable<T> iterable, @NonNull Filter<T> filter) {
    List<T> list = new ArrayList<>();

    for (T t : iterable) {
      if (filter.accept(t)) {
        list.add(t);
      }
    }

    return list;
  }

  /**
   * A null or empty value is skipped, so an existing entry for the key stays as it was instead of
   * being overwritten.
   */
  public static <K, M extends Map<K, String>> void addParam(@NonNull M map, @NonNull K key, @Nullable String value) {
    if (!TextUtils.isEmpty(value)) {
      map.put(key, value);
    }
  }

  public interface Filter<T> {
    boolean accept(T item);
  }
}
