/*
 * Each value names one action taken on a finished result file.
 */
package com.quaronia.finevideo.module.detail.face.bean

/**
 * 制作合成的文件如何使用
 */
enum class FaceMakingExportType {
    STORE_TO_DCIM,
    SHARE,
    SET_WALLPAPER,
    SET_WALLPAPER_THOUGH_PREVIEW,
    REMOVE_WATERMARK,
    SHARE_AFTER_REMOVE_WATERMARK,
}
