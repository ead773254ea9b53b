package unnamed

/** A native ad as the ad network's style views show it: its title, description, pictures, icon and source. */
open class NativeAdData<T>(
    val source: T? = null,
    private val title: String = "",
    val description: String? = null,
    val iconUrl: String? = null,
    val imageUrls: List<String> = emptyList()
) {
    fun getTitle(): String = title
}
