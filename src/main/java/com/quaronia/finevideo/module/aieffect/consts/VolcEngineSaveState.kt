package com.quaronia.finevideo.module.aieffect.consts

/** Where the saving of an AI effect's result stands. */
enum class VolcEngineSaveState {
    FAILED,
    SAVED,
    SUCCESS
}
