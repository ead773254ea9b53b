/*
 * Stand-in for EasyFloat's SidePattern (io.github.princekin-f:EasyFloat, not served): which screen side a dragged
 * float window settles on. unnamed.FloatHelper shows the app's float windows.
 */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    LEFT_RIGHT,
    TOP_BOTTOM,
    AUTO_SIDE,
    RESULT_LEFT,
    RESULT_RIGHT,
    RESULT_TOP,
    RESULT_BOTTOM,
    RESULT_HORIZONTAL,
    RESULT_VERTICAL,
    RESULT_SIDE
}
