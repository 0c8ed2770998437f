// Stand-in for the Clarity session-recording SDK: a run of text captured from the screen.
package com.microsoft.clarity.models.display.blobs;

import java.util.List;

public class TextBlob {

    public final String id;
    public final List<?> glyphs;

    public TextBlob(String id, List<?> glyphs) {
        this.id = id;
        this.glyphs = glyphs;
    }
}
