/*
 * Builds two shared objects when the class loads: an Image with an empty byte array and null for
 * its other arguments, and a TextBlob with a null first argument and an empty list. A
 * SessionMetadata holding "DUMMY" strings is wrapped in a PageMetadata that is not kept. The
 * nested a_2 hands out these two instances through static getters.
 */
package com.microsoft.clarity.a;

import com.microsoft.clarity.models.PageMetadata;
import com.microsoft.clarity.models.SessionMetadata;
import com.microsoft.clarity.models.display.blobs.TextBlob;
import com.microsoft.clarity.models.display.images.Image;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class c {
    @NotNull
    public static final Image a;
    @NotNull
    public static final TextBlob b;

    /**
     * Each call returns the same shared instance, so a caller that changes it changes it for every
     * other caller.
     */
    public static final class a_2 {
        @NotNull
        public static Image a() {
            return c.a;
        }

        @NotNull
        public static TextBlob b() {
            return c.b;
        }
    }

    static {
        SessionMetadata metadata = new SessionMetadata("DUMMY", "DUMMY", "DUMMY", "DUMMY", 0L, 1, false,
                "https://www.clarity.ms/eus2/");
        new PageMetadata(metadata, 0);
        a = new Image(null, new byte[0], null, null);
        b = new TextBlob(null, CollectionsKt.emptyList());
    }
}
