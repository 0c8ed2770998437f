package com.zalnotra.core.tracker;

/**
 * 埋点中用作screenKey对象的标记类型。
 */

public interface UserTrackScreenKey {
}
