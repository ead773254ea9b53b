/*
 * Serializable value for one editing track, holding its lock type and its template type, category
 * and name. equals and hashCode cover the same four fields, so equal instances hash alike, and
 * toString prints all four.
 */
package com.quaronia.finevideo.module.aieffect.common

import java.io.Serializable

import unnamed.StringDecoder

/**
 * AI剪辑：轨道信息
 */
data class AIEffectTrackInfo(
    // 锁定类型
    var lockType: Int,
    // 模板类型
    var templateType: String,
    // 模板类别
    var templateCategory: String,
    // 模板名称
    var templateName: String,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AIEffectTrackInfo) return false

        if (lockType != other.lockType) return false
        if (templateType != other.templateType) return false
        if (templateCategory != other.templateCategory) return false
        if (templateName != other.templateName) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from lockType and folds in each string hash with multiplier 31, wrapping on
        // overflow. For example, lockType 2 with string hashes a, b and c gives 2*29791 + 961*a +
        // 31*b + c.
        var ret = lockType
        ret = 31 * ret + templateType.hashCode()
        ret = 31 * ret + templateCategory.hashCode()
        ret = 31 * ret + templateName.hashCode()
        return ret
    }

    /**
     * Fields are var, so the text reflects their values at call time.
     */
    override fun toString(): String {
        return StringDecoder.decode("", "") + lockType +
                StringDecoder.decode("", "") + templateType +
                StringDecoder.decode("", "") + templateCategory +
                StringDecoder.decode("", "") + templateName + ")"
    }
}
