package com.zalnotra.core.utils;

/**
 * Tags use the simple class name, so classes sharing a simple name share a tag. Anonymous classes
 * have an empty simple name. For example, create(MainActivity.class, "onCreate") gives
 * "MainActivity.onCreate".
 */
public class LogTagHelper {
    /**
     * Используется для создания тегов для логов
     *
     * @param clazz - класс, для которого создаётся тег
     * @param postfix - сайфикс для тега. Часто для разных тегов используют одинаковые переменные,
     *                например {@code String TAG = "TAG";}. А тут можно указать создать суффикс,
     *                например {@code create(AActivity.class, "onCreate")} => {@code AActivity.onCreate}
     * @return - строка уникального для класса тега
     */
    public static String create(Class<?> clazz, String postfix) {
        return clazz.getSimpleName() + "." + postfix;
    }

    /**
     * Создаёт тег для логов из переданного класса
     *
     * @param clazz - класс, для которого создаётся тег
     * @return - уникальный для класса тег
     */
    public static String create(Class<?> clazz) {
        return clazz.getSimpleName();
    }
}
