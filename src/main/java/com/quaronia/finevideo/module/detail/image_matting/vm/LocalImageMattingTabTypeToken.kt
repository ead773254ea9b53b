/*
 * Carries the full List<ImageMattingTabItem> type so Gson can parse the cached tab list.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem

class LocalImageMattingTabTypeToken : TypeToken<List<ImageMattingTabItem>>()
