/*
 * Kinds of settings row. The adapter branches on LOGOUT, LANGUAGE_SWITCH, MESSAGE_SETTING and
 * HELP.
 */
package com.oblaren.reseller.account.setting.provider;

public enum ActionType {
    LOGOUT,
    LANGUAGE_SWITCH,
    MESSAGE_SETTING,
    HELP,
    POLICY,
    DEFAULT
}
