package unnamed

import kotlin.SinceKotlin
import kotlin.jvm.JvmField

/**
 * A version made of major, minor and patch components.
 */
@SinceKotlin("1.1")
class Version(val major: Int, val minor: Int, val patch: Int) : Comparable<Version> {

    constructor(major: Int, minor: Int) : this(major, minor, 0)

    /**
     * The version number packed into a single integer as `(major shl 16) + (minor shl 8) + patch`.
     */
    private val packed = packVersion(major, minor, patch)

    fun packVersion(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..MAX_COMPONENT && minor in 0..MAX_COMPONENT && patch in 0..MAX_COMPONENT) {
            "Version components are out of range: ${major}.${minor}.${patch}"
        }
        return major.shl(16) + minor.shl(8) + patch
    }

    /**
     * Returns `true` if this version is greater than or equal to version specified by [major], [minor] and [patch].
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean =
        this.major > major || (this.major == major &&
                (this.minor > minor || this.minor == minor && this.patch >= patch))

    /**
     * Returns `true` if this version is greater than or equal to version specified by [major] and [minor].
     */
    fun isAtLeast(major: Int, minor: Int): Boolean =
        this.major > major || (this.major == major && this.minor >= minor)

    override fun compareTo(other: Version): Int = packed - other.packed

    override fun equals(other: Any?): Boolean = this === other || (other is Version && packed == other.packed)

    override fun hashCode(): Int = packed

    override fun toString(): String = "$major.$minor.$patch"

    companion object {

        /**
         * The current version, as supplied by [VersionFactory].
         */
        @JvmField
        val CURRENT: Version = Version(KotlinVersion.CURRENT.major, KotlinVersion.CURRENT.minor, KotlinVersion.CURRENT.patch)

        const val MAX_COMPONENT: Int = 255
    }
}
