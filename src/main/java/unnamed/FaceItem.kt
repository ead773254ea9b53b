package unnamed

/**
 * A face photo the user has taken or picked: its file and when it was saved.
 */
data class FaceItem(val id: Long = 0L, val path: String, val createTime: Long)
