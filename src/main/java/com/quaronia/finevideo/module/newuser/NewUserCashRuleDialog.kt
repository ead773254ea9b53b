package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashRuleBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class NewUserCashRuleDialog(context: Context) : BasePopupWindow(context) {

    lateinit var binding: DialogNewUserCashRuleBinding

    init {
        j(zad(R.layout.dialog_new_user_cash_rule))
        N(true)
        rix(true)
        P(true)
    }

    override fun ZvGv(contentView: View) {
        super.ZvGv(contentView)
        binding = DialogNewUserCashRuleBinding.bind(contentView)

        binding.ivBtnKnown.setOnClickListener {
            q5BV()
        }
    }

    override fun A0kXJ(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun N2U(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss()
    }
}
