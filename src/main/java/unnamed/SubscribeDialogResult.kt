package unnamed

/**
 * How the VIP plan bottom sheet ended, handed to its caller when it closes: a plan was bought, or the content was
 * unlocked by watching a reward video instead.
 */
class SubscribeDialogResult {
    private var purchased = false
    private var adUnlocked = false

    fun updatePurchased(purchased: Boolean) {
        this.purchased = purchased
    }

    fun updateAdUnlocked(adUnlocked: Boolean) {
        this.adUnlocked = adUnlocked
    }

    fun isPurchased(): Boolean = purchased

    fun isAdRewarded(): Boolean = adUnlocked
}
