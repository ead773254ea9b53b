package unnamed

/** Picks what an operation item shows or opens. */
object RouteResolver {
    /** The picture to show: the first usable one of [urls], else [fallback]. */
    fun resolve(urls: List<String>?, fallback: String?): String? =
        urls?.firstOrNull { it.isNotEmpty() } ?: fallback?.takeIf { it.isNotEmpty() }
}
