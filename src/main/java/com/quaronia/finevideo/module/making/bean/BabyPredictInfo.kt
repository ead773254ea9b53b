package com.quaronia.finevideo.module.making.bean

import androidx.annotation.Keep

/**
 * @Description 宝宝预测结构体
 *
 */
@Keep
data class BabyPredictInfo(
     val fatherFilePath: String?,
     val motherFilePath:String?,
     val completedFilePath: String,
     val girlTemplateFaceId: String?,
     val girlModelId: String?,
     val girlProjectId: String?,
     val boyTemplateFaceId: String?,
     val boyModelId: String?,
     val boyProjectId: String?,
     val isSelectGirl: Boolean
)
