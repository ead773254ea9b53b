package com.quaronia.business.bean

/** A face of a face-fusion template, as a template's extra JSON lists it. */
class FuseFaceTemplateInfoItem(val faceId: String)
