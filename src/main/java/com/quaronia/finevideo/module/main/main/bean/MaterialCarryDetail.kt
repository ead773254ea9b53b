/*
 * Carries one item's image, title, redirect target and template and tab identifiers as an
 * immutable data class. Its toString lists all eleven fields in declaration order between
 * StringDecoder.decode results, closing with ")".
 */
package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * Only the five String fields accept null, and toString prints a null one as the text null rather
 * than failing.
 */
@Keep
data class MaterialCarryDetail(
    val img: String?,
    val redirectType: Int,
    val redirectUrl: String?,
    val showState: Int,
    val title: String?,
    val lockType: Int,
    val templateId: String?,
    val classifyId: String?,
    val tabid: Int,
    val templateType: Int,
    val actionType: Int
) {
	override fun toString(): String {
	    return StringDecoder.decode("", "") +
	    img +
	    StringDecoder.decode("", "") +
	    redirectType +
	    StringDecoder.decode("", "") +
	    redirectUrl +
	    StringDecoder.decode("", "") +
	    showState +
	    StringDecoder.decode("", "") +
	    title +
	    StringDecoder.decode("", "") +
	    lockType +
	    StringDecoder.decode("", "") +
	    templateId +
	    StringDecoder.decode("", "") +
	    classifyId +
	    StringDecoder.decode("", "") +
	    tabid +
	    StringDecoder.decode("", "") +
	    templateType +
	    StringDecoder.decode("", "") +
	    actionType +
	    ")"
	}

}
