/*
 * Four library content categories: FILTER, BACKGROUNG, FRAME and FONT.
 */
package com.lormetor.livepix.utils;

public enum LibraryCategary {
    FILTER,
    BACKGROUNG,
    FRAME,
    FONT
}
