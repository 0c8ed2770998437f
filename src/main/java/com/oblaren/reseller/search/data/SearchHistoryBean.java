/*
 * History entry whose equality ignores the case of its title, so titles that differ only in case
 * count as the same entry.
 */
package com.oblaren.reseller.search.data;

import java.io.Serializable;

public class SearchHistoryBean implements Serializable {
    public String title;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchHistoryBean that = (SearchHistoryBean) o;
        return title != null ? title.equalsIgnoreCase(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        // Each character is upper-cased and then lower-cased to match equalsIgnoreCase, so Ab and
        // aB both hash to 31*97+98 = 3105; a null title hashes to 0.
        int h = 0;
        if (title != null) {
            for (int i = 0; i < title.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(title.charAt(i)));
            }
        }
        return h;
    }
}
