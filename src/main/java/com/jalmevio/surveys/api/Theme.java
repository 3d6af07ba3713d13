/*
 * Theme choices saved by ordinal, so reordering them changes stored values.
 */
package com.jalmevio.surveys.api;

public enum Theme {

    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SALES_APP_THEME,
    INSYT_APP_THEME,

}
