/*
 * Captures the ForegroundServiceExtraConfig type so Gson can deserialize into it.
 */
package com.quaronia.finevideo.module.notification

import com.google.gson.reflect.TypeToken

class ForegroundServiceExtraConfigTypeToken : TypeToken<ForegroundServiceExtraConfig>()
