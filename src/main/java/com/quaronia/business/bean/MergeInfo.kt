package com.quaronia.business.bean

/** One face of a face fusion: the template face it replaces (none: the only one) and the user's face image. */
class MergeInfo(val templateFaceId: String?, val faceImage: String)
