/*
 * Inflates or binds dialog_sign_reward and exposes fifteen children of its ConstraintLayout root
 * through public final fields. The names and ids match DialogSignDoubleRewardBinding's, and only
 * the inflated layout resource differs. Both inflate overloads call bind, and bind calls the
 * private constructor, which casts the root and resolves the children. Four of the fields are
 * ConstraintLayout Group helpers, which reference other views rather than containing them.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * Binding for dialog_sign_reward: today's sign-in reward, the prize pool and the button that doubles it.
 */
public final class DialogSignRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvTotalPrizePool;

  @NonNull
  public final TextView tvPbLeft;

  @NonNull
  public final TextView tvMoneyLeft;

  @NonNull
  public final ProgressBar pbSign;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final ImageView ivBgRedpacketRight;

  @NonNull
  public final TextView tvMoneyRight;

  @NonNull
  public final TextView tvMoneySeventh;

  @NonNull
  public final FrameLayout flBtnBottomBtn;

  @NonNull
  public final ImageView ivBtnClose;

  /**
   * A Group pushes its visibility onto each referenced view during layout. So while the Group is
   * visible, a visibility change made to one of those views on its own can be undone by the Group.
   */
  @NonNull
  public final Group groupRedpacketLeft;

  @NonNull
  public final Group groupPb;

  @NonNull
  public final Group groupRedpacketRight;

  @NonNull
  public final Group groupRedpacketSeventh;

  /**
   * The cast throws ClassCastException unless the layout root is a ConstraintLayout. Group works
   * only inside a ConstraintLayout, so that root type is required here.
   */
  private DialogSignRewardBinding(@NonNull View rootView) {
    this.rootView = (ConstraintLayout) rootView;
    this.tvCongratulation = rootView.findViewById(R.id.tv_congratulation);
    this.tvTotalPrizePool = rootView.findViewById(R.id.tv_total_prize_pool);
    this.tvPbLeft = rootView.findViewById(R.id.tv_pb_left);
    this.tvMoneyLeft = rootView.findViewById(R.id.tv_money_left);
    this.pbSign = rootView.findViewById(R.id.pb_sign);
    this.ivIndicator = rootView.findViewById(R.id.iv_indicator);
    this.ivBgRedpacketRight = rootView.findViewById(R.id.iv_bg_redpacket_right);
    this.tvMoneyRight = rootView.findViewById(R.id.tv_money_right);
    this.tvMoneySeventh = rootView.findViewById(R.id.tv_money_seventh);
    this.flBtnBottomBtn = rootView.findViewById(R.id.fl_btn_bottom_btn);
    this.ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
    this.groupRedpacketLeft = rootView.findViewById(R.id.group_redpacket_left);
    this.groupPb = rootView.findViewById(R.id.group_pb);
    this.groupRedpacketRight = rootView.findViewById(R.id.group_redpacket_right);
    // All lookups happen in this one constructor, so the final fields are never refreshed if the
    // view tree is later rebuilt.
    this.groupRedpacketSeventh = rootView.findViewById(R.id.group_redpacket_seventh);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only lends layout params here. The flag below decides attachment, and a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_sign_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignRewardBinding bind(@NonNull View rootView) {
    return new DialogSignRewardBinding(rootView);
  }
}
