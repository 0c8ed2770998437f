package com.zalnotra.core.utils;

import com.oblaren.reseller.utils.LazKeyboardUtils;

/**
 * hideKeyboard(Activity) is the one of LazKeyboardUtils.
 */
public class KeyboardHelper extends LazKeyboardUtils {
}
