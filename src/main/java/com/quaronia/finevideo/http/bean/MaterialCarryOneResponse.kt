package com.quaronia.finevideo.http.bean

/** The kind of material the user carried over into a making (0 when there is none). */
class MaterialCarryOneResponse(val type: Int = 0)
