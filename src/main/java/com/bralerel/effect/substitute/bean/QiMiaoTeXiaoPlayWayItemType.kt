/*
 * Enumerates the selectable presets, each pairing a display label with an option string; ORIGIN
 * carries an empty option.
 */
package com.bralerel.effect.substitute.bean

enum class QiMiaoTeXiaoPlayWayItemType(
    val itemName: String,
    val option: String
) {
    ORIGIN("原图", ""),
    AGE_5("5岁", "5"),
    AGE_10("10岁", "10"),
    AGE_15("15岁", "15"),
    AGE_20("20岁", "20"),
    AGE_30("30岁", "30"),
    AGE_40("40岁", "40"),
    AGE_60("60岁", "60"),
    AGE_80("80岁", "80")
}
