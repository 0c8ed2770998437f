/*
 * Static helpers for empty and null-aware checks, MD5 hex hashing, joining iterables and maps into
 * text, strict floating-point parsing, and a fixed-capacity queue that drops its oldest element
 * when full. The helpers are independent of one another, except that both join methods format each
 * item through jointoString and tryParse relies on the pattern compiled once when the class loads.
 */
package com.zalnotra.core.utils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class GuavaUtils {
    /**
     * Compiled once at class load; tryParse hands a string to Double.parseDouble only after the
     * whole string matches it.
     */
    private static final Pattern FLOATING_POINT_PATTERN = fpPattern();

    public static boolean isNullOrEmpty(@Nullable String string) {
        return string == null || string.length() == 0;
    }

    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters for the 16-byte digest; null
     * input or any failure gives null rather than an exception.
     */
    public static String md5(CharSequence s) {
        if (s == null) {
            return null;
        }

        try {
            String string = s.toString();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(string.getBytes(StandardCharsets.UTF_8));

            byte[] result = digest.digest();
            StringBuilder sb = new StringBuilder(result.length * 2);
            for (int i = 0; i < result.length; i++) {
                // Pads bytes below 16 so each byte yields exactly two digits, e.g. 0x0A becomes
                // "0a" rather than "a"; the & 0xFF makes negative bytes count as 0 to 255.
                if ((result[i] & 0xFF) < 16) {
                    sb.append("0");
                }
                sb.append(Long.toString(result[i] & 0xFF, 16));
            }
            return sb.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Writes the separator only between items, so a, b, c joined with "," gives "a,b,c" and an
     * empty iterable gives ""; a null iterable or a null item lands in the catch, and the whole
     * result is "".
     */
    public static String joinList(Iterable<?> parts, String spaceChar) {
        try {
            Iterator iterator = parts.iterator();
            StringBuilder stringBuilder = new StringBuilder();

            if (iterator.hasNext()) {
                stringBuilder.append(jointoString(iterator.next()));
                while (iterator.hasNext()) {
                    stringBuilder.append(spaceChar);
                    stringBuilder.append(jointoString(iterator.next()));
                }
            }

            return stringBuilder.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Lays entries out as joinList does, in the map's iteration order: k1=v1, k2=v2 with "&" and
     * "=" gives "k1=v1&k2=v2". A null key or value makes the whole result "".
     */
    public static String joinMap(Map<?, ?> map, String spaceChar, String keySpaceChar) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator iterator = map.entrySet().iterator();

            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                stringBuilder.append(jointoString(entry.getKey()));
                stringBuilder.append(keySpaceChar);
                stringBuilder.append(jointoString(entry.getValue()));
                while (iterator.hasNext()) {
                    stringBuilder.append(spaceChar);
                    entry = (Map.Entry) iterator.next();
                    stringBuilder.append(jointoString(entry.getKey()));
                    stringBuilder.append(keySpaceChar);
                    stringBuilder.append(jointoString(entry.getValue()));
                }
            }

            return stringBuilder.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * CharSequence items are appended as they are; other items go through toString, which throws
     * on null.
     */
    private static CharSequence jointoString(Object part) {
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }

    /**
     * Returns null instead of throwing for text outside the pattern: "1e5" gives 100000.0 and
     * "0x1.8p1" gives 3.0, but " 1" gives null because the pattern allows no surrounding spaces.
     */
    public static Double tryParse(String string) {
        if (FLOATING_POINT_PATTERN.matcher(string).matches()) {
            try {
                return Double.parseDouble(string);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Accepts an optional sign, then NaN, Infinity, a decimal with an optional exponent and
     * f/F/d/D suffix, or a hex float whose binary p-exponent is required. The possessive
     * quantifiers (++ and *+) stop the matcher from backtracking.
     */
    private static Pattern fpPattern() {
        String decimal = "(?:\\d++(?:\\.\\d*+)?|\\.\\d++)";
        String completeDec = decimal + "(?:[eE][+-]?\\d++)?[fFdD]?";
        String hex = "(?:\\p{XDigit}++(?:\\.\\p{XDigit}*+)?|\\.\\p{XDigit}++)";
        String completeHex = "0[xX]" + hex + "[pP][+-]?\\d++[fFdD]?";
        String fpPattern = "[+-]?(?:NaN|Infinity|" + completeDec + "|" + completeHex + ")";
        return Pattern.compile(fpPattern);
    }

    public static <E> EvictingQueue<E> createEvictingQueue(int maxSize) {
        return new EvictingQueue<E>(maxSize);
    }

    public static class EvictingQueue<E> extends ArrayDeque<E> implements Serializable {
        private static final long serialVersionUID = 0L;
        final int maxSize;

        private EvictingQueue(int maxSize) {
            this.maxSize = maxSize;
        }

        /**
         * Routes offer through add so both insertion paths apply the capacity check.
         */
        @Override
        public boolean offer(E e) {
            return add(e);
        }

        @Override
        public boolean add(E e) {
            // Capacity 0 keeps nothing: the element is dropped and true is still returned.
            if (maxSize == 0) {
                return true;
            }
            // Evicts the head, the oldest element, before appending: with maxSize 3 holding a, b,
            // c, adding d leaves b, c, d.
            if (size() == maxSize) {
                super.remove();
            }
            super.add(e);
            return true;
        }
    }

    public static String nullToEmpty(@Nullable String string) {
        return (string == null) ? "" : string;
    }
}
