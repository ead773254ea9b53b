package com.quaronia.finevideo.mvp.model.bean

/** The event that asks the open pages of a flow to close. */
class EventBusClose
