/*
 * Extends SpannableStringBuilder with chainable methods that return the same instance, so appends
 * and spans can be written in one expression. Spans come from Span values through buildSpan and
 * are applied either to a given range or to every match of a search term. The search walks the
 * text with TextUtils.indexOf and applies all given spans to each match found.
 */
package com.oblaren.reseller.utils.spans

import android.text.SpannableStringBuilder
import android.text.TextUtils

class Spanner(text: CharSequence?) : SpannableStringBuilder(text) {

    constructor() : this("")

    fun setSpans(start: Int, end: Int, vararg spans: Span): Spanner {
        for (span in spans) {
            // buildSpan is called again for each range, because Android moves an already attached
            // span object rather than copying it.
            setSpan(span.buildSpan(), start, end, 0)
        }
        return this
    }

    override fun append(text: CharSequence?): Spanner {
        // A null argument appends nothing but still returns this, so a chain does not break.
        text?.let { super.append(text) }
        return this
    }

    fun span(search: CharSequence, vararg spans: Span): Spanner {
        return span(0, search, *spans)
    }

    fun span(startIndex: Int, search: CharSequence, vararg spans: Span): Spanner {
        return span(startIndex, search, false, *spans)
    }

    fun span(
            startIndex: Int,
            search: CharSequence,
            ignoreCase: Boolean,
            vararg spans: Span
    ): Spanner {
        // An empty search term spans the whole text
        if (TextUtils.isEmpty(search)) {
            setSpans(0, length, *spans)
            return this
        }

        val srch = if (ignoreCase) search.toString().toLowerCase() else search
        val text = if (ignoreCase) toString().toLowerCase() else this

        // Starting one before startIndex lets the increment at the loop head make the first search
        // begin at startIndex.
        var i = startIndex - 1

        while (true) {
            // The next search starts one past the previous match start, so overlapping matches
            // count: "aaa" with "aa" spans 0–2 and 1–3.
            i++
            i = TextUtils.indexOf(text, srch, i)
            if (i == -1) break

            setSpans(i, i + srch.length, *spans)
        }

        return this
    }

    override fun get(index: Int): Char {
        return super.get(index)
    }

    override val length: Int
        get() = super.length
}
