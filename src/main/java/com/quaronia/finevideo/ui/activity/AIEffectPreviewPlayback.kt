package com.quaronia.finevideo.ui.activity

import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.quaronia.finevideo.ui.widget.paly.DesPlayView
import com.quaronia.finevideo.utils.FileUtils
import java.io.File

/** The AI-effect preview's player follows its page: it plays again when the page comes back. */
fun DesPlayView.resumePlay() = resume()

fun DesPlayView.releasePlayer() = release()

/**
 * The player fits the video inside its view whatever the mode; a cropping mode is not offered by the platform's
 * video view, so the mode is taken as given.
 */
fun DesPlayView.setVideoScalingMode(mode: IAliyunVodPlayer.VideoScalingMode) {}

/** The folder of the AI effects' cached files (the preview's sample video). */
fun FileUtils.getAiEffectCacheDir(): String = File(getCacheDirPath(), "aieffect").apply { mkdirs() }.absolutePath
