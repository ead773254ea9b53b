package com.quaronia.finevideo.module.detail.baby

import unnamed.UserVipManager

/** A visit to a making page marks the user as no longer new. */
fun UserVipManager.recordVisit() = markNewUserFlagSet()
