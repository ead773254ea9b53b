/*
 * Shows a horizontal list of VIP subscription plans, each as a fixed-width card with a name, a
 * split price, an optional top tag and a bottom total-price line. The card at selectedPosition
 * gets the selected background and its own bottom-text colour, and setSelectedPosition moves that
 * highlight by redrawing only the old and new cards. convert fills each card and hands the three
 * price views to bindPriceInfo. bindPriceInfo reads the price parts from the item's configJson,
 * and when that is absent or fails to parse it uses bindFallbackPrice, which slices the
 * showDayAmountStr string instead.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribePlanFullPageBinding
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import org.json.JSONObject
import unnamed.FontViewHelper
import unnamed.SelectedBackgroundDrawable
import unnamed.StringDecoder
import unnamed.dpToPx
import unnamed.isNotNullOrEmpty

/**
 * The layout is passed to the superclass so the base adapter inflates it, and convert only binds
 * data into it.
 */
class FullPageVipSubscribePlanListAdapter :
    BaseQuickAdapter<VIPSubscribePlanItem, BaseViewHolder>(R.layout.item_vip_subscribe_plan_full_page) {

    /**
     * 当前选中的项目索引
     */
    @JvmField
    var selectedPosition: Int = 0

    /**
     * 根据configJson解析并绑定价格信息
     * 当configJson存在时，解析JSON并显示货币符号、主要价格和小数值
     * 当configJson不存在时，使用branding方式格式化价格显示
     *
     * @param configJson 价格配置JSON字符串
     * @param brandingPrice 品牌定价作为后备显示
     * @param tvCurrencySymbolPrefix 货币符号显示TextView
     * @param tvPriceMainToFront 主要价格显示TextView
     * @param tvPriceSmallNumWithDotSuffix 小数点及后缀显示TextView
     */
    fun bindPriceInfo(
        configJson: String?,
        brandingPrice: String?,
        tvCurrencySymbolPrefix: TextView,
        tvPriceMainToFront: TextView,
        tvPriceSmallNumWithDotSuffix: TextView,
    ) {
        // Only a non-empty configJson is parsed, and a null or empty one goes straight to the
        // string-slicing fallback.
        if (configJson.isNotNullOrEmpty()) {
            try {
                // The non-null assertion relies on the check above, and JSON that does not parse
                // throws here and is caught below.
                val configObject = JSONObject(configJson!!)
                // optString returns an empty string for a missing key, so a valid JSON object
                // lacking a key blanks that view instead of falling back.
                val currencySymbol =
                    configObject.optString(StringDecoder.decode("", ""))
                val priceMain =
                    configObject.optString(StringDecoder.decode("", ""))
                val priceSmallWithDot =
                    configObject.optString(StringDecoder.decode("", ""))
                tvCurrencySymbolPrefix.text = currencySymbol
                tvPriceMainToFront.text = priceMain
                // The font is applied only to the main price view, so the prefix and suffix keep
                // their layout styling.
                FontViewHelper.applyFont(
                    mContext,
                    tvPriceMainToFront,
                    false,
                    StringDecoder.decode("", "")
                )
                tvPriceSmallNumWithDotSuffix.text = priceSmallWithDot
            } catch (_: Exception) {
                // Malformed JSON is handled like a missing configJson by rendering brandingPrice.
                bindFallbackPrice(
                    brandingPrice,
                    tvCurrencySymbolPrefix,
                    tvPriceMainToFront,
                    tvPriceSmallNumWithDotSuffix
                )
            }
        } else {
            bindFallbackPrice(
                brandingPrice,
                tvCurrencySymbolPrefix,
                tvPriceMainToFront,
                tvPriceSmallNumWithDotSuffix
            )
        }
    }

    /**
     * 绑定后备价格显示
     * 当无法解析configJson时，使用字符串分割方式显示价格
     *
     * @param brandingPrice 品牌定价字符串
     * @param tvCurrencySymbolPrefix 货币符号显示TextView
     * @param tvPriceMainToFront 主要价格显示TextView
     * @param tvPriceSmallNumWithDotSuffix 小数点及后缀显示TextView
     */
    fun bindFallbackPrice(
        brandingPrice: String?,
        tvCurrencySymbolPrefix: TextView,
        tvPriceMainToFront: TextView,
        tvPriceSmallNumWithDotSuffix: TextView,
    ) {
        // A null or empty string returns without touching the views, and this also keeps first()
        // from throwing.
        if (brandingPrice.isNullOrEmpty()) return
        try {
            // If the separator is absent, indexOf gives -1 and the substring below throws, which
            // the catch logs after the symbol has already been set.
            val dotIndex = brandingPrice.indexOf(StringDecoder.decode("", ""))
            // For a string of length 7 whose separator is at index 4, char 0 goes to the prefix,
            // chars 1 to 3 go to the main view and chars 4 to 6 go to the suffix.
            tvCurrencySymbolPrefix.text = brandingPrice.first().toString()
            tvPriceMainToFront.text = brandingPrice.substring(1, dotIndex)
            FontViewHelper.applyFont(
                mContext,
                tvPriceMainToFront,
                false,
                StringDecoder.decode("", "")
            )
            tvPriceSmallNumWithDotSuffix.text = brandingPrice.substring(dotIndex, brandingPrice.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置选中位置
     * 更新选中状态并通知相关项目重新绘制
     *
     * @param position 要选中的位置索引
     */
    fun setSelectedPosition(position: Int) {
        // Reselecting the current card is a no-op and causes no redraw.
        if (position == selectedPosition) return
        val prevSelectedPosition = selectedPosition
        selectedPosition = position
        // Both the old and the new positions are notified so convert repaints the old card as
        // unselected and the new one as selected.
        notifyItemChanged(prevSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: VIPSubscribePlanItem?) {
        if (data.isEmpty() || item == null) return
        // The binding is re-created from the recycled item view on each bind, so every view state
        // set below must be set in both branches.
        val itemPlanListBinding = ItemVipSubscribePlanFullPageBinding.bind(holder.itemView)
        var endTimeInMillis = item.countDown
        itemPlanListBinding.clItemVipSubscribePlan.apply {
            // Each card is pinned to this fixed dp width, whatever width the layout file gives.
            layoutParams.width = 107.333336f.dpToPx(context)
        }
        // layoutPosition is compared with selectedPosition, so both must count positions the same
        // way.
        if (holder.layoutPosition == selectedPosition) {
            itemPlanListBinding.viewSelected.background = SelectedBackgroundDrawable(true)
            itemPlanListBinding.tvBottomPriceStr.setTextColor(
                Color.parseColor(StringDecoder.decode("", ""))
            )
        } else {
            itemPlanListBinding.viewSelected.background = SelectedBackgroundDrawable(false)
            itemPlanListBinding.tvBottomPriceStr.setTextColor(
                Color.parseColor(StringDecoder.decode("", ""))
            )
        }
        itemPlanListBinding.tvPlanName.text = item.commodityName
        var configJsonBranding = item.configJson
        val brandingCalculatePrice = item.showDayAmountStr
        val tvPlanCustomPriceRmbUnitPrefix = itemPlanListBinding.tvPlanCustomPriceRmbUnitPrefix
        val tvPlanCustomPrice = itemPlanListBinding.tvPlanCustomPrice
        val tvPlanCustomPriceSuffix = itemPlanListBinding.tvPlanCustomPriceSuffix
        bindPriceInfo(
            configJsonBranding,
            brandingCalculatePrice,
            tvPlanCustomPriceRmbUnitPrefix,
            tvPlanCustomPrice,
            tvPlanCustomPriceSuffix
        )
        // The top tag shows only when showDoc has text, and a specialTag of 1 adds the approval
        // image and a 31 dp left padding in place of 8 dp.
        if (item.showDoc.isNotNullOrEmpty()) {
            if (item.specialTag == 1) {
                itemPlanListBinding.ivImgApproval.visibility = View.VISIBLE
                itemPlanListBinding.tvTopTag.setPadding(
                    31.dpToPx(holder.itemView.context), itemPlanListBinding.tvTopTag.paddingTop,
                    itemPlanListBinding.tvTopTag.paddingRight,
                    itemPlanListBinding.tvTopTag.paddingBottom,
                )
            } else {
                itemPlanListBinding.ivImgApproval.visibility = View.INVISIBLE
                itemPlanListBinding.tvTopTag.setPadding(
                    8.dpToPx(holder.itemView.context),
                    itemPlanListBinding.tvTopTag.paddingTop,
                    itemPlanListBinding.tvTopTag.paddingRight,
                    itemPlanListBinding.tvTopTag.paddingBottom,
                )
            }
            itemPlanListBinding.tvTopTag.text = item.showDoc
            itemPlanListBinding.tvTopTag.visibility = View.VISIBLE
        } else {
            // INVISIBLE, not GONE, keeps the space of the tag and image so the cards stay aligned.
            itemPlanListBinding.tvTopTag.visibility = View.INVISIBLE
            itemPlanListBinding.ivImgApproval.visibility = View.INVISIBLE
        }
        val priceBottomDesc = item.showTotalAmountStr
        // A null total leaves whatever text the recycled view already had.
        if (priceBottomDesc != null) {
            itemPlanListBinding.tvBottomPriceStr.text = priceBottomDesc
        }
    }
}
