package com.quaronia.finevideo.mvp.model.bean

/** The VIP plans on offer. */
class VIPSubscribePlanResponse : ArrayList<VIPSubscribePlanItem>()
