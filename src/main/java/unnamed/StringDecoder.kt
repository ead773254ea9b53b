package unnamed

/**
 * The hidden-string helper that the code calls around each of its string constants.
 * The strings stay hidden: it hands back its input as it is.
 */
object StringDecoder {
    @JvmStatic
    fun decode(base64: String, secretKeyString: String): String = base64
}
