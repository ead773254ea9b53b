package com.quaronia.business.bean

/** A face of a face-fusion template, as a template's extra JSON lists it: its id and where it is in the cover. */
class FuseFaceTemplateInfoItem(val faceId: String, val faceInfo: FaceInfo) {
    class FaceInfo(val x: Int, val y: Int, val width: Int, val height: Int)
}
