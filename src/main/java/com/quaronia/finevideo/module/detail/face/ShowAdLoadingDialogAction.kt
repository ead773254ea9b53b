/*
 * No-argument action with an empty body, so invoking it has no effect.
 */
package com.quaronia.finevideo.module.detail.face

import kotlin.jvm.internal.Lambda

private object ShowAdLoadingDialogAction : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {}
}
