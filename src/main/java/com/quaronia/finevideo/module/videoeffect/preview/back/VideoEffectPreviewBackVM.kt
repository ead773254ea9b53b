package com.quaronia.finevideo.module.videoeffect.preview.back

import androidx.lifecycle.ViewModel

/** The view model of the video-effect preview's back sheet; the sheet keeps no state of its own. */
class VideoEffectPreviewBackVM : ViewModel()
