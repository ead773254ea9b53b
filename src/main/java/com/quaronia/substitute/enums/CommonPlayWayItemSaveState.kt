package com.quaronia.substitute.enums

/** Whether the shown result of an effect option has been saved to the gallery. */
enum class CommonPlayWayItemSaveState {
    NONE,
    SAVING,
    SUCCESS,
    FAILED,
    SAVED
}
