package com.quaronia.business.net.bean.detectface

/** A face that face detection found, with its attributes. */
class FaceInfo(val faceAttributesInfo: FaceAttributesInfo?)
