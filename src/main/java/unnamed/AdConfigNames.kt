package unnamed

/** The scene that asks for the ad, under the name some pages use. */
fun AdConfig.setPosition(position: String) {
    source = position
}
