/*
 * Holds a stream c and a map b from tag strings to h tables. Looking up a tag parses that table
 * lazily from its stored offset. Closing, or finalization, closes the underlying stream.
 */
package com.microsoft.clarity.d;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public final class j implements Closeable {
    public int a = -1;
    public Set<Integer> d;
    public HashMap b = new HashMap<>();
    public final f c;

    public final b a() throws IOException {
        // Fetches the table registered under "cmap" and casts it to b; it returns null when no
        // such tag exists.
        return (b) a("cmap");
    }

    @Override
    public final void close() throws IOException {
        this.c.close();
    }

    // Parses a not yet loaded table on demand, restoring the stream position afterwards
    public final synchronized h a(String tag) throws IOException {
        h it = (h) this.b.get(tag);
        // Parses only while the table's d flag is false; the base h never sets d, so that is left
        // to the subclass's a(j, f).
        if (it != null && !it.d) {
            // Locking the stream stops other callers from moving its cursor between the seek and
            // the restore.
            synchronized (this.c) {
                long position = this.c.a();
                this.c.a(it.b_3);
                it.a(this, this.c);
                // Puts the cursor back so the caller's position is unchanged; if a(j, f) throws,
                // this line is skipped and the exception propagates.
                this.c.a(position);
            }
        }
        return it;
    }

    public j(f stream) {
        this.c = stream;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        this.c.close();
    }
}
