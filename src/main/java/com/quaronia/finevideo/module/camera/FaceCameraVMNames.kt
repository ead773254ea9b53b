package com.quaronia.finevideo.module.camera

import com.quaronia.finevideo.module.camera.vm.FaceCameraVM

/** The camera page's name for which way the camera faces: true while it is the front one. */
var FaceCameraVM.isFaceValid: Boolean
    get() = faceValid
    set(value) {
        faceValid = value
    }
