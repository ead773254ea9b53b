package unnamed

/**
 * Empty checks for texts that may be null.
 */
object StringUtils2 {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}

fun CharSequence?.isNotNullOrEmpty(): Boolean = StringUtils2.isNotEmpty(this)
