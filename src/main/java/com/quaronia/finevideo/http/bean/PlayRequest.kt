package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the play authorisation of the VOD video [videoId] of material [id]; [source] says which page asks. */
class PlayRequest(val videoId: String?, val id: String?, val source: Int) : BaseRequestData()
