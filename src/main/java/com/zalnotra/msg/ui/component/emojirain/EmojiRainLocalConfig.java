/*
 * Built-in defaults: a two-element JSON array, and a config object shaped like the key and url
 * lists that EmojiRainManager parses.
 */
package com.zalnotra.msg.ui.component.emojirain;

public class EmojiRainLocalConfig {

    public static final String DEFAULT_CONFIG_EMOJIS_RAIN_OPEN = "[\"id\",\"my\"]";

    public static final String DEFAULT_CONFIG_EMOJIS_RAIN = "{\"config\":[{\"key\":[\"Selamat Hari Raya\",\"Aidilfitri\",\"ready\",\"tersedia\",\"Mubarak\",\"Ramadan\",\"Puasa\"],\"url\":[\"https://images.example/emoji/rain.png\"]}]}";

}
