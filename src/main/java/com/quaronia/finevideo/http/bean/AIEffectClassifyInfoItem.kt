/*
 * Carries one AI effect entry between Android components as a Parcelable. writeToParcel writes the
 * twelve constructor values in order, and CREATOR reads them back in that same order into a new
 * instance.
 */
package com.quaronia.finevideo.http.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * An AI effect of a category: its kind (actionType), picture, name, what it opens (redirect), how it is locked,
 * the key of its style (classifyUrl) and its item types.
 */
class AIEffectClassifyInfoItem(
    val actionType: Int,
    val id: String?,
    val bgUrl: String,
    val bgUrlSmall: String?,
    val name: String,
    val redirectUrl: String?,
    val lockType: Int,
    val classifyUrl: String,
    val itemType: Int,
    val type: Int,
    val itemType_2: Int = 0,
    val redirectJson: String? = null
) : Parcelable {
    /**
     * This order is the parcel format: any field added, removed or moved must change
     * createFromParcel the same way, or values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(actionType)
        dest.writeString(id)
        dest.writeString(bgUrl)
        dest.writeString(bgUrlSmall)
        dest.writeString(name)
        dest.writeString(redirectUrl)
        dest.writeInt(lockType)
        dest.writeString(classifyUrl)
        dest.writeInt(itemType)
        dest.writeInt(type)
        dest.writeInt(itemType_2)
        dest.writeString(redirectJson)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AIEffectClassifyInfoItem> {
        /**
         * bgUrl, name and classifyUrl are non-null, so a null read for them becomes an empty
         * string through orEmpty().
         */
        override fun createFromParcel(source: Parcel) = AIEffectClassifyInfoItem(
            source.readInt(), source.readString(), source.readString().orEmpty(), source.readString(),
            source.readString().orEmpty(), source.readString(), source.readInt(), source.readString().orEmpty(),
            source.readInt(), source.readInt(), source.readInt(), source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AIEffectClassifyInfoItem>(size)
    }
}
