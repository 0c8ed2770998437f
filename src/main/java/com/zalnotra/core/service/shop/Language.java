package com.zalnotra.core.service.shop;

import java.util.Locale;

/**
 * One language of a shop: its id in the shop (0 native, 1 second), display name and locale.
 */
public class Language {

    private int id;
    private String name;
    private Locale locale;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        return "Language{id=" + id + ", name=" + name + ", locale=" + locale + "}";
    }
}
