package com.quaronia.business.net.bean.detectface

/** What face detection tells of a face: its age, and its gender from 0 (female) to 100 (male). */
class FaceAttributesInfo(val age: Int, val gender: Int)
