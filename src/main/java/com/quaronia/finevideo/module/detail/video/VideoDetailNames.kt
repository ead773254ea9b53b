package com.quaronia.finevideo.module.detail.video

import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM

/*
 * The names the video template pager uses for its view model's steps.
 */

/** The pager opens on [templateId]: the creations are counted and its detail is asked for. */
fun VideoDetailVM.setupDetail(templateId: String?) = setupDetailActivity(templateId)

fun VideoDetailVM.loadVideoDetail(templateId: String?) = getVideoDetail(templateId)
