/*
 * Builds and shows the app's PopupWindow dialogs (bottom sheets, centered dialogs and drop-down
 * menus) from one process-wide singleton. Each show method inflates or receives a content view and
 * wires its clicks to private handlers. It then stores the window in the shared popupWindow field
 * and attaches a dismiss listener that clears that field again. Dialogs that dim the Activity
 * window through setWindowAlpha restore full opacity in their dismiss listener, so dimming and
 * restoring come as a pair. Most item handlers call dismissPopup before forwarding the choice to
 * the caller's listener, so the caller sees the window already closed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem;
import com.quaronia.finevideo.ui.adapter.ConfigShareAdapter;
import com.quaronia.finevideo.ui.widget.SeekBarView;
import com.bralerel.effect.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PopupDialogManager {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object.
     */
    public volatile static PopupDialogManager instance;

    /**
     * Each show method overwrites this single reference, and the dismiss listeners and
     * dismissPopup reset it to null.
     */
    public PopupWindow popupWindow;

    /**
     * Lazily creates the singleton with double-checked locking. The outer check skips the lock
     * once an instance exists, and the inner check stops two threads that both saw null from each
     * building one.
     */
    public static PopupDialogManager getInstance() {
        if (instance == null) {
            synchronized (PopupDialogManager.class) {
                if (instance == null) {
                    instance = new PopupDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 图片选择对话框
     */
    public void showPictureSelector(Context context, View parent, View.OnClickListener clickListener) {
        // Inflated with a null parent, so the size passed to the PopupWindow below decides width
        // and height rather than the root's layout attributes.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_picture_selector, null);
        TextView tvTakePhoto = rootView.findViewById(R.id.tv_take_photo);
        TextView tvSelectAlbum = rootView.findViewById(R.id.tv_select_album);
        TextView tvCancel = rootView.findViewById(com.quaronia.base.R.id.tv_cancel);

        // All three rows share the caller's listener, which must tell them apart by view id and
        // close the window itself, for example through dismissPopup, because nothing in this
        // method dismisses on a row click.
        tvTakePhoto.setOnClickListener(clickListener);
        tvSelectAlbum.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside close the window, which
        // runs the dismiss listener set below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        // Only the show call is skipped when the context is not a live Activity; the field, the
        // dimming and the dismiss listener are still applied. dimBackground casts the context to
        // Activity, so callers must pass one.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        // 设置背景半透明
        dimBackground(context);

        // 设置popupWindow消失时监听
        popupWindow.setOnDismissListener(() -> onPictureSelectorDismiss(context));
    }

    /**
     * 图片选择对话框消失
     */
    private void onPictureSelectorDismiss(Context context) {
        // Undoes the 0.7 alpha set by dimBackground and drops the reference so dismissPopup has
        // nothing left to close.
        restoreBackground(context);
        popupWindow = null;
    }

    /**
     * 图片编辑引导
     */
    public void showImageEditGuide(Context context, View parent, Rect clickViewLocationInWindow) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_image_edit_guide, null);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Worked example: a click rect with left 40, top 300 and width 80 gives xOff 40 and yOff
        // -(300 + 40) = -340, so the guide sits 340 px higher and 40 px further right than a plain
        // drop-down under parent.
        int xOff = clickViewLocationInWindow.left; // 相对于clickViewLocation在屏幕x方向的偏移量
        int yOff = -(clickViewLocationInWindow.top + clickViewLocationInWindow.width() / 2); // 相对于clickViewLocation在屏幕y方向的偏移量
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAsDropDown(parent, xOff, yOff);
        }
        // This guide does not dim the window, so its dismiss listener only clears the field.
        popupWindow.setOnDismissListener(() -> popupWindow = null);
    }

    /**
     * 配置分享
     */
    public void showConfigShare(Context context, View parent, List<String> configs, ConfigShareListener listener, PopupWindow.OnDismissListener onDismissListener) {
        // Nothing is shown for a null or empty list, and popupWindow keeps whatever it held
        // before.
        if (configs == null || configs.size() == 0) {
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_config_share, null);
        View tvCancel = rootView.findViewById(com.quaronia.base.R.id.tv_cancel);
        ConfigShareAdapter adapter = new ConfigShareAdapter(configs);
        // Item clicks go through onConfigItemClick, which closes the window first and only then
        // reports the chosen string.
        adapter.setOnItemClickListener((adapter1, view, position) -> onConfigItemClick(listener, configs, adapter1, view, position));
        RecyclerView rvConfigShare = rootView.findViewById(R.id.rv_config_share);
        rvConfigShare.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvConfigShare.setAdapter(adapter);

        // Cancel only dismisses. The dismiss listener then restores the background and forwards to
        // the caller's onDismissListener.
        tvCancel.setOnClickListener(v -> onDismissClick(v));

        // Full width, with a fixed height of dp2px(168), shown from the bottom edge with the share
        // animation style.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(168));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        // 设置背景半透明
        dimBackground(context);

        // 设置popupWindow消失时监听
        popupWindow.setOnDismissListener(() -> onConfigShareDismiss(context, onDismissListener));
    }

    /**
     * 配置分享
     */
    private void onConfigShareDismiss(Context context, PopupWindow.OnDismissListener onDismissListener) {
        // Runs however the window closes (cancel, item click or a tap outside), so the caller's
        // onDismissListener also fires after an item has been selected.
        restoreBackground(context);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        popupWindow = null;
    }

    /**
     * Dismissing first matters: if the callback ran first and opened another popup, dismissPopup
     * would close that new window because the field would already point to it. The position check
     * ignores a row past the list's end; for example, position 3 with three configs reports
     * nothing.
     */
    private void onConfigItemClick(ConfigShareListener listener, List<String> configs, BaseQuickAdapter adapter1, View view, int position) {
        dismissPopup();
        if (listener != null && position < configs.size()) {
            listener.onConfigItemSelected(configs.get(position));
        }
    }

    /**
     * 点击取消按钮
     */
    private void onDismissClick(View v) {
        dismissPopup();
    }

    /**
     * 配置Share
     */
    public interface ConfigShareListener {
        /**
         * 被点击菜单
         *
         * @param title 标题
         */
        void onConfigItemSelected(String title);
    }

    /**
     * 显示分享对话框
     *
     * @param showClipboard 是否显示到剪切板
     */
    public void showShareDialog(Context context, View parent, boolean showClipboard, ShareTargetListener listener) {
        // One listener serves every row. It always dismisses first, then maps the clicked id to a
        // SHARE_MEDIA constant. Cancel matches no id, so the caller gets no callback for it.
        View.OnClickListener clickListener = v -> {
            dismissPopup();
            if (listener != null) {
                if (v.getId() == R.id.tv_share_wechat) {
                    // 微信
                    listener.onShareTargetSelected(SHARE_MEDIA.WEIXIN);
                } else if (v.getId() == R.id.tv_share_pyq) {
                    // 朋友圈
                    listener.onShareTargetSelected(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (v.getId() == R.id.tv_share_kou) {
                    // 口令
                    listener.onShareTargetSelected(SHARE_MEDIA.MORE);
                }
            }
        };

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        View tvKou = rootView.findViewById(R.id.tv_share_kou);
        // With showClipboard false the row is hidden and never gets the listener, so only the two
        // other targets and cancel can fire.
        if (showClipboard) {
            tvKou.setVisibility(View.VISIBLE);
            tvKou.setOnClickListener(clickListener);
        } else {
            tvKou.setVisibility(View.GONE);
        }
        TextView shareWechat = rootView.findViewById(R.id.tv_share_wechat);
        TextView sharePyq = rootView.findViewById(R.id.tv_share_pyq);

        View tvCancel = rootView.findViewById(com.quaronia.base.R.id.tv_cancel);
        shareWechat.setOnClickListener(clickListener);
        sharePyq.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);

        // Same full-width sheet of height dp2px(168) as the config share dialog.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(168));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        // 设置背景半透明
        dimBackground(context);

        // 设置popupWindow消失时监听
        popupWindow.setOnDismissListener(() -> onShareDismiss(context));
    }

    /**
     * 分享对话框消失
     */
    private void onShareDismiss(Context context) {
        // Pairs with the dimBackground call in showShareDialog.
        restoreBackground(context);
        popupWindow = null;
    }

    /**
     * 分享目标选择
     */
    public interface ShareTargetListener {
        /**
         * Receives WEIXIN, WEIXIN_CIRCLE or MORE from the share sheet, and WEIXIN, SINA, QQ or
         * QZONE from the copied-text dialog.
         */
        void onShareTargetSelected(SHARE_MEDIA targetMedia);
    }

    /**
     * 显示选择支付方式对话框
     */
    public void showPayMethodDialog(Context context,
                                    View parent,
                                    int selectIndex,
                                    View.OnClickListener wechatPayClickListener,
                                    View.OnClickListener alipayClickListener) {
        // The close icon and the background image both only dismiss. This full-screen dialog does
        // not dim the Activity window, so its dismiss handler only clears the field.
        View.OnClickListener clickListener = v -> onPayMethodCloseClick(v);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay_method, null);
        ImageView ivBg = rootView.findViewById(R.id.iv_bg);
        FrameLayout flWechatPay = rootView.findViewById(R.id.fl_wechat_pay);
        FrameLayout flAliPay = rootView.findViewById(R.id.fl_alipay);
        ImageView ivClose = rootView.findViewById(com.quaronia.base.R.id.iv_close);
        ImageView ivWechatPay = rootView.findViewById(R.id.iv_wechat_pay);
        ImageView ivAlipay = rootView.findViewById(R.id.iv_alipay);

        // Exactly one indicator is visible. A selectIndex of 1 (or any positive value) shows the
        // first image and hides the second; 0 or a negative value does the opposite.
        ivWechatPay.setVisibility(selectIndex > 0 ? View.VISIBLE : View.GONE);
        ivAlipay.setVisibility(selectIndex <= 0 ? View.VISIBLE : View.GONE);

        // Each pay row dismisses first and then passes its own FrameLayout to the caller's
        // listener; a null listener leaves the row as a plain close.
        flWechatPay.setOnClickListener(v -> onWechatPayItemClick(wechatPayClickListener, v));
        flAliPay.setOnClickListener(v -> onAlipayItemClick(alipayClickListener, v));
        ivClose.setOnClickListener(clickListener);
        ivBg.setOnClickListener(clickListener);

        // The window covers the whole screen, so ivBg acts as the tap-outside area that closes it.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // 点击popupWindow以外区域是否消失，是否拦截事件
        popupWindow.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        // 设置popupWindow消失时监听
        popupWindow.setOnDismissListener(() -> onPayMethodReset());
    }

    /**
     * 显示选择支付方式对话框
     */
    public void showPayMethodDialogV2(Context context, View parent,
                                      View.OnClickListener wechatPayClickListener,
                                      View.OnClickListener alipayClickListener) {
        // Same flow as showPayMethodDialog but with a different layout and no selection
        // indicators.
        View.OnClickListener clickListener = v -> onPayDialogCloseClick(v);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay_method_2, null);
        ImageView ivBg = rootView.findViewById(R.id.iv_bg);
        FrameLayout flWechatPay = rootView.findViewById(R.id.fl_wechat_pay);
        FrameLayout flAliPay = rootView.findViewById(R.id.fl_alipay);
        ImageView ivClose = rootView.findViewById(com.quaronia.base.R.id.iv_close);

        flWechatPay.setOnClickListener(v -> onWechatPayClick(wechatPayClickListener, v));
        flAliPay.setOnClickListener(v -> onAlipayClick(alipayClickListener, v));
        ivClose.setOnClickListener(clickListener);
        ivBg.setOnClickListener(clickListener);

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // 点击popupWindow以外区域是否消失，是否拦截事件
        popupWindow.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        // 设置popupWindow消失时监听
        popupWindow.setOnDismissListener(() -> onPayDialogReset());
    }

    private void onPayMethodCloseClick(View v) {
        dismissPopup();
    }

    /**
     * Shares its shape with onWechatPayItemClick, onAlipayClick and onWechatPayClick: close, then
     * forward the clicked view if a listener was given.
     */
    private void onAlipayItemClick(View.OnClickListener alipayClickListener, View v) {
        dismissPopup();
        if (alipayClickListener != null) {
            alipayClickListener.onClick(v);
        }
    }

    private void onWechatPayItemClick(View.OnClickListener wechatPayClickListener, View v) {
        dismissPopup();
        if (wechatPayClickListener != null) {
            wechatPayClickListener.onClick(v);
        }
    }

    private void onPayDialogCloseClick(View v) {
        dismissPopup();
    }

    private void onAlipayClick(View.OnClickListener alipayClickListener, View v) {
        dismissPopup();
        if (alipayClickListener != null) {
            alipayClickListener.onClick(v);
        }
    }

    private void onWechatPayClick(View.OnClickListener wechatPayClickListener, View v) {
        dismissPopup();
        if (wechatPayClickListener != null) {
            wechatPayClickListener.onClick(v);
        }
    }

    /**
     * Only clears the field, because showPayMethodDialog never lowers the window alpha.
     */
    private void onPayMethodReset() {
        popupWindow = null;
    }

    /**
     * 显示自定义对话框
     */
    public final void showCustomDialog(Context context, View parent, View customView, int width, int height,
                                       int xOff, int yOff) {
        // width and height are passed through dp2px, while xOff and yOff go to showAtLocation
        // unchanged as pixel offsets from the center.
        popupWindow = new PopupWindow(customView, DensityUtils.dp2px(width), DensityUtils.dp2px(height));
        popupWindow.setFocusable(true);
        // 点击popupWindow以外区域是否消失，是否拦截事件
        popupWindow.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, xOff, yOff);
        }
        // 设置背景半透明
        dimBackground(context);

        // 设置popupWindow消失时监听
        popupWindow.setOnDismissListener(() -> onPayDialogDismiss(context));
    }

    /**
     * 对话框消失
     */
    private void onPayDialogDismiss(Context context) {
        // Dismiss handler of showCustomDialog; it restores the alpha that dimBackground lowered.
        restoreBackground(context);
        popupWindow = null;
    }

    /**
     * Dismiss handler of showPayMethodDialogV2, which does not dim, so there is nothing to
     * restore.
     */
    private void onPayDialogReset() {
        popupWindow = null;
    }

    /**
     * 显示口令复制成功对话框
     */
    public void showPasswordCopied(Context context, View parent, String contentText, ShareTargetListener listener) {
        // All four icons share one handler that dismisses and then maps the id to a SHARE_MEDIA
        // constant.
        View.OnClickListener onShareClickListener = v -> onPasswordShareClick(listener, v);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_password_copy_success, null);
        TextView tvContent = rootView.findViewById(com.quaronia.base.R.id.tv_content);
        ImageView ivWechat = rootView.findViewById(R.id.iv_wechat);
        ImageView ivWeibo = rootView.findViewById(R.id.iv_weibo);
        ImageView ivQQ = rootView.findViewById(R.id.iv_qq);
        ImageView ivQzone = rootView.findViewById(R.id.iv_qzone);

        tvContent.setText(contentText);

        ivWechat.setOnClickListener(onShareClickListener);
        ivWeibo.setOnClickListener(onShareClickListener);
        ivQQ.setOnClickListener(onShareClickListener);
        ivQzone.setOnClickListener(onShareClickListener);

        // Fixed box of dp2px(276) by dp2px(164), centered on parent's window.
        popupWindow = new PopupWindow(rootView, DensityUtils.dp2px(276), DensityUtils.dp2px(164));
        popupWindow.setFocusable(true);
        // 点击popupWindow以外区域是否消失，是否拦截事件
        popupWindow.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        // 设置背景半透明
        dimBackground(context);

        // 设置popupWindow消失时监听
        popupWindow.setOnDismissListener(() -> onPasswordDismiss(context));
    }

    /**
     * 口令拷贝成功分享
     */
    private void onPasswordShareClick(ShareTargetListener listener, View v) {
        // A click on a view with none of the four ids still closes the dialog but reports nothing.
        dismissPopup();
        if (listener != null) {
            if (v.getId() == R.id.iv_wechat) {
                // 微信
                listener.onShareTargetSelected(SHARE_MEDIA.WEIXIN);
            } else if (v.getId() == R.id.iv_weibo) {
                // 微博
                listener.onShareTargetSelected(SHARE_MEDIA.SINA);
            } else if (v.getId() == R.id.iv_qq) {
                // qq
                listener.onShareTargetSelected(SHARE_MEDIA.QQ);
            } else if (v.getId() == R.id.iv_qzone) {
                // qq空间
                listener.onShareTargetSelected(SHARE_MEDIA.QZONE);
            }
        }
    }

    /**
     * 口令对话框消失
     */
    private void onPasswordDismiss(Context context) {
        // Mirrors dimBackground in showPasswordCopied, then drops the reference.
        restoreBackground(context);
        popupWindow = null;
    }

    /**
     * 展示编辑素材
     */
    public void showEditMaterial(Context context, RecyclerView parent, boolean isVideo, EditMaterialListener listener) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_edit_material, null);
        TextView tvReset = rootView.findViewById(R.id.tv_reset);
        TextView tvConfirm = rootView.findViewById(com.quaronia.base.R.id.tv_confirm);
        SeekBarView seekBar = rootView.findViewById(R.id.seekbar);
        TextView tvMaterialChange = rootView.findViewById(R.id.tv_material_change);
        TextView tvMaterialChangeVideo = rootView.findViewById(R.id.tv_material_change_video);
        TextView tvMaterialBigger = rootView.findViewById(R.id.tv_material_bigger);
        TextView tvMaterialSmaller = rootView.findViewById(R.id.tv_material_smaller);
        TextView tvHorizontalRotation = rootView.findViewById(R.id.tv_horizontal_rotation);

        seekBar.setWidth(DensityUtils.getScreenWidth() - DensityUtils.dp2px(80));

        // 注册事件
        View.OnClickListener clickListener = v -> onMaterialEditClick(listener, tvReset, seekBar, v);
        SeekBarView.OnSeekChangeListener seekBarChangeListener = process -> onMaterialSeekChanged(listener, tvReset, process);
        tvReset.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);
        seekBar.setOnSeekChangeListener(seekBarChangeListener);
        tvMaterialChange.setOnClickListener(clickListener);
        tvMaterialChangeVideo.setOnClickListener(clickListener);
        tvMaterialBigger.setOnClickListener(clickListener);
        tvMaterialSmaller.setOnClickListener(clickListener);
        tvHorizontalRotation.setOnClickListener(clickListener);

        // For video, the top area, bottom row and seek bar are hidden and the video change entry
        // is shown, while the popup keeps the same height.
        if (isVideo) {
            // 视频顶部和底部部分隐藏
            rootView.findViewById(R.id.fl_top).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            // 隐藏进度条
            seekBar.setVisibility(View.GONE);
            // 显示视频编辑
            tvMaterialChangeVideo.setVisibility(View.VISIBLE);
        }

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(205));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        // Shown directly. Instead of dimming the window, the anchor RecyclerView is set INVISIBLE
        // until onMaterialDismiss makes it VISIBLE again.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // 设置popupWindow消失时监听
        popupWindow.setOnDismissListener(() -> onMaterialDismiss(parent));
        parent.setVisibility(View.INVISIBLE);
    }

    /**
     * 编辑弹窗消失
     */
    private void onMaterialDismiss(RecyclerView parent) {
        parent.setVisibility(View.VISIBLE);
        popupWindow = null;
    }

    /**
     * Reset calls onReset, disables the reset button and zeroes the seek bar. Bigger, smaller and
     * rotate call their callback and re-enable reset, so reset becomes clickable again after any
     * change. Confirm and change leave the button alone. With a null listener every click is a
     * no-op, including the button and seek bar updates.
     */
    public static void onMaterialEditClick(EditMaterialListener listener, TextView tvReset, SeekBarView seekBar, View v) {
        if (listener != null) {
            if (v.getId() == R.id.tv_reset) {
                listener.onReset();
                tvReset.setEnabled(false);
                seekBar.setProgress(0);
            } else if (v.getId() == com.quaronia.base.R.id.tv_confirm) {
                listener.onConfirm();
            } else if (v.getId() == R.id.tv_material_change || v.getId() == R.id.tv_material_change_video) {
                listener.onChangeMaterial();
            } else if (v.getId() == R.id.tv_material_bigger) {
                listener.onBigger();
                if (!tvReset.isEnabled()) {
                    tvReset.setEnabled(true);
                }
            } else if (v.getId() == R.id.tv_material_smaller) {
                listener.onSmaller();
                if (!tvReset.isEnabled()) {
                    tvReset.setEnabled(true);
                }
            } else if (v.getId() == R.id.tv_horizontal_rotation) {
                listener.onRotate();
                if (!tvReset.isEnabled()) {
                    tvReset.setEnabled(true);
                }
            }
        }
    }

    /**
     * Every seek change re-enables reset, even one that lands back on 0; with a null listener the
     * button stays as it is.
     */
    public static void onMaterialSeekChanged(EditMaterialListener listener, TextView tvReset, int process) {
        if (listener != null) {
            listener.onSeekChanged(process);
            // 拖动
            if (!tvReset.isEnabled()) {
                tvReset.setEnabled(true);
            }
        }
    }

    /**
     * 编辑素材
     */
    public interface EditMaterialListener {

        void onBigger();

        void onSmaller();

        void onReset();

        void onConfirm();

        /**
         * Receives the progress value from SeekBarView unchanged.
         */
        void onSeekChanged(int seekProcess);

        void onChangeMaterial();

        void onRotate();

    }

    /**
     * 显示diy预览
     */
    public void showDiyPreview(Context context, View parent, List<DiyTemplateItem> diyData, int diyIndex, PreviewActionListener listener) {
        // Returns without showing for a null or empty list, or for an index outside 0..size-1; for
        // example, index 5 with five items shows nothing.
        if (diyData == null || diyData.size() == 0) {
            return;
        }
        if (diyIndex < 0 || diyIndex >= diyData.size()) {
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_diy_preview, null);
        ImageView ivPrevious = rootView.findViewById(R.id.iv_previous);
        ImageView ivNext = rootView.findViewById(R.id.iv_next);
        ImageView ivContent = rootView.findViewById(R.id.iv_content);
        ImageView ivExport = rootView.findViewById(R.id.iv_export);
        ImageView ivShareWechat = rootView.findViewById(R.id.iv_share_wechat);
        ImageView ivShareQq = rootView.findViewById(R.id.iv_share_qq);
        Button btnMake = rootView.findViewById(R.id.btn_make);
        View gvProcess = rootView.findViewById(R.id.gv_dialog_process);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        // 设置匀速，不快不慢
        animation.setInterpolator(new LinearInterpolator());
        // The loading indicator starts spinning before any image request, so it covers the wait
        // for the first cover.
        gvProcess.startAnimation(animation);

        // 注册
        View.OnClickListener clickListener = new PreviewClickListener(
                this,
                ivContent,
                diyData,
                gvProcess,
                animation,
                context,
                ivPrevious,
                ivNext,
                listener
        );
        // One PreviewClickListener serves all six controls. It is built with this manager and the
        // views, list and animation that onPreviewAction needs.
        ivPrevious.setOnClickListener(clickListener);
        ivNext.setOnClickListener(clickListener);
        ivExport.setOnClickListener(clickListener);
        ivShareWechat.setOnClickListener(clickListener);
        ivShareQq.setOnClickListener(clickListener);
        btnMake.setOnClickListener(clickListener);

        // An empty cover URL skips Glide and hides the indicator at once. Otherwise the anonymous
        // listener hides it on success or failure, returning false so Glide still applies the
        // loaded or error drawable.
        if (!TextUtils.isEmpty(diyData.get(diyIndex).getCoverUrl())) {
            ImageLoader.INSTANCE.loadRoundedWithListener(context,
                    diyData.get(diyIndex).getCoverUrl(), ivContent, DensityUtils.dp2px(5), 0,
                    R.drawable.bg_diy_preview_placeholder, R.drawable.bg_diy_preview_placeholder,
                    RoundedCornersTransformation.CornerType.ALL,
                    new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            gvProcess.clearAnimation();
                            gvProcess.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            gvProcess.clearAnimation();
                            gvProcess.setVisibility(View.GONE);
                            return false;
                        }
                    }
            );
        } else {
            gvProcess.clearAnimation();
            gvProcess.setVisibility(View.GONE);
        }
        // The shown index lives as a tag on ivContent. onPreviewAction reads and rewrites it, so
        // the tag is the only record of which item is on screen.
        ivContent.setTag(R.id.tag_material_ui_index, diyIndex);

        // 判断按钮
        if (diyIndex == 0) {
            // Arrows are hidden at the ends: index 0 hides previous, index size-1 hides next, and
            // a one-item list hides both.
            ivPrevious.setVisibility(View.INVISIBLE);
        }
        if (diyIndex == diyData.size() - 1) {
            ivNext.setVisibility(View.INVISIBLE);
        }

        // Full width with a fixed height of dp2px(400), shown from the bottom edge.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(400));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        // 弹窗显示，背景半透明
        dimBackground(context);
        // Dismiss also stops the indicator animation, since a cover load may still be running when
        // the window closes.
        popupWindow.setOnDismissListener(() -> onPreviewDismiss(gvProcess, context));
    }

    /**
     * Static entry point that forwards every argument, in the same order, to the private
     * onPreviewAction of the given instance.
     */
    public static void dispatchPreviewAction(PopupDialogManager that, ImageView ivContent, List<DiyTemplateItem> diyData, View gvProcess, Animation animation, Context context, ImageView ivPrevious, ImageView ivNext, PreviewActionListener listener, View v) {
        that.onPreviewAction(ivContent, diyData, gvProcess, animation, context, ivPrevious, ivNext, listener, v);
    }

    /**
     * Does nothing without the index tag. Arrow clicks move the index by one and load a new cover
     * only if it stays in range. Any other click passes the current item to the listener and
     * closes the window.
     */
    private void onPreviewAction(ImageView ivContent, List<DiyTemplateItem> diyData, View gvProcess, Animation animation, Context context, ImageView ivPrevious, ImageView ivNext, PreviewActionListener listener, View v) {
        if (ivContent.getTag(R.id.tag_material_ui_index) != null) {
            int uiIndex = (int) ivContent.getTag(R.id.tag_material_ui_index);
            if (v.getId() == R.id.iv_previous || v.getId() == R.id.iv_next) {
                if (v.getId() == R.id.iv_previous) {
                    // 前一个
                    uiIndex--;
                } else if (v.getId() == R.id.iv_next) {
                    // 下一个
                    uiIndex++;
                }
                // An out-of-range move loads nothing and leaves the tag unchanged, but the arrows
                // are still recomputed from the moved value. For example, at index 0 a previous
                // click gives -1 and keeps the previous arrow hidden.
                if (uiIndex >= 0 && uiIndex < diyData.size()) {
                    // 切换页面
                    DiyTemplateItem diyTemplateItem = diyData.get(uiIndex);
                    // 动画
                    gvProcess.setVisibility(View.VISIBLE);
                    gvProcess.startAnimation(animation);
                    // HideViewOnLoadListener hides the restarted indicator when this load ends
                    // either way.
                    ImageLoader.INSTANCE.loadRoundedWithListener(context,
                            diyTemplateItem.getCoverUrl(), ivContent, DensityUtils.dp2px(5), 0,
                            R.drawable.bg_diy_preview_placeholder, R.drawable.bg_diy_preview_placeholder,
                            RoundedCornersTransformation.CornerType.ALL,
                            new HideViewOnLoadListener(this, gvProcess)
                    );
                    // Stored right after starting the load, so a quick second click moves on from
                    // the new position. The tracking call below reports the position 1-based; for
                    // example, index 2 is sent as 3.
                    ivContent.setTag(R.id.tag_material_ui_index, uiIndex);

                    // 大数据埋点 预览
                    EventTracker2.INSTANCE.trackTemplateEditWithSlide(
                            diyTemplateItem.getId(),
                            diyTemplateItem.getName(),
                            "",
                            4,
                            uiIndex + 1,
                            5,
                            15,
                            false
                    );
                }
                // 判断上一页
                ivPrevious.setVisibility(uiIndex <= 0 ? View.INVISIBLE : View.VISIBLE);
                // For a five-item list, index 4 hides next and index 0 hides previous; any index
                // in between shows both.
                ivNext.setVisibility(uiIndex >= diyData.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            } else {
                // With a null listener, action buttons neither report nor close the window.
                if (listener != null) {
                    DiyTemplateItem diyTemplateItem = diyData.get(uiIndex);
                    if (v.getId() == R.id.iv_export) {
                        // 导出
                        listener.onExport(diyTemplateItem);
                    } else if (v.getId() == R.id.iv_share_wechat) {
                        // 微信
                        listener.onShareWechat(diyTemplateItem);
                    } else if (v.getId() == R.id.iv_share_qq) {
                        // qq
                        listener.onShareQq(diyTemplateItem);
                    } else if (v.getId() == R.id.btn_make) {
                        // 制作
                        listener.onMake(diyTemplateItem);
                    }
                    // Closes after the callback for every non-arrow click, including an id that
                    // matches none of the four buttons.
                    dismissPopup();
                }
            }
        }
    }

    /**
     * 预览消失
     */
    private void onPreviewDismiss(View gvProcess, Context context) {
        // 清除动画
        gvProcess.clearAnimation();
        // Restores the alpha lowered when the preview opened.
        restoreBackground(context);
        popupWindow = null;
    }

    /**
     * 显示视频操作选项菜单
     */
    public void showVideoCompletedMenu(Context context, View parent, boolean showMakeAgain, boolean showCantFindCreation, View.OnClickListener onMakeAgainClickListener, View.OnClickListener onDeleteClickListener, View.OnClickListener onCantFindCreationClickListener) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.pw_video_completed_menu, null);
        View rlMakeAgain = rootView.findViewById(R.id.rl_make_again);
        View lineDelete = rootView.findViewById(R.id.line_delete);
        View cantFindCreation = rootView.findViewById(R.id.rl_cant_find_creation);
        rlMakeAgain.setOnClickListener(onMakeAgainClickListener);
        rootView.findViewById(R.id.rl_delete).setOnClickListener(onDeleteClickListener);
        rootView.findViewById(R.id.rl_cant_find_creation).setOnClickListener(onCantFindCreationClickListener);
        // Height trace in dp. It starts at 120 and becomes 160 when the cant-find listener is
        // non-null. A false showMakeAgain or a false showCantFindCreation resets it to 120, and
        // both false give 60. For example, a listener with both flags true gives 160; a null
        // listener with both flags true gives 120.
        int dpHeight = 120;
        if (onCantFindCreationClickListener == null) {
            rootView.findViewById(R.id.line_delete).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_cant_find_creation).setVisibility(View.GONE);
            dpHeight = 120;
        } else {
            dpHeight = 120 + 40;
        }
        if (!showMakeAgain) {
            rlMakeAgain.setVisibility(View.GONE);
            dpHeight = 120;
        }
        if (!showCantFindCreation) {
            cantFindCreation.setVisibility(View.GONE);
            lineDelete.setVisibility(View.GONE);
            dpHeight = 120;
        }
        if (!showMakeAgain && !showCantFindCreation) {
            dpHeight = 60;
        }
        // Fixed width of dp2px(160) with the computed height. The negative y offset lifts the menu
        // by dp2px(15) so it overlaps the anchor's bottom.
        popupWindow = new PopupWindow(rootView, DensityUtils.dp2px(160), DensityUtils.dp2px(dpHeight));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAsDropDown(parent, 0, DensityUtils.dp2px(-15));
        }
        popupWindow.setOnDismissListener(() -> popupWindow = null);
    }

    /**
     * 显示视频操作选项菜单简化
     */
    public void showVideoCompletedMenuSimple(Context context, View parent, boolean showMakeAgain, View.OnClickListener onMakeAgainClickListener, View.OnClickListener onDeleteClickListener, View.OnClickListener onCantFindCreationClickListener) {
        // Always passes showCantFindCreation as true, so the height depends only on showMakeAgain
        // and the cant-find listener. For example, a non-null listener with showMakeAgain true
        // gives 160.
        showVideoCompletedMenu(context, parent, showMakeAgain, true, onMakeAgainClickListener, onDeleteClickListener, onCantFindCreationClickListener);
    }

    /**
     * 关闭pop窗口
     */
    public void dismissPopup() {
        // Does nothing if no window is tracked or it is not showing. If the content view belongs
        // to a finishing Activity, it returns early and leaves the field set.
        if (popupWindow != null && popupWindow.isShowing()) {
            View rootView = popupWindow.getContentView();
            if (rootView != null
                    && rootView.getContext() != null
                    && rootView.getContext() instanceof Activity
                    && ((Activity) rootView.getContext()).isFinishing()) {
                return;
            }
            // dismiss runs the window's dismiss listener, which restores the background where that
            // dialog dimmed it and clears the field; the field is then cleared here as well.
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 隐藏pop窗口
     */
    public void hidePopup() {
        // Same checks and dismiss as dismissPopup, but clearing the field is left to the dismiss
        // listener that each show method attaches.
        if (popupWindow != null && popupWindow.isShowing()) {
            View rootView = popupWindow.getContentView();
            if (rootView != null
                    && rootView.getContext() != null
                    && rootView.getContext() instanceof Activity
                    && ((Activity) rootView.getContext()).isFinishing()) {
                return;
            }
            popupWindow.dismiss();
        }
    }

    /**
     * 设置背景半透明
     */
    public final void dimBackground(Context context) {
        // Casts the context, so a non-Activity context throws ClassCastException. An alpha of 0.7
        // makes the whole Activity window 70% opaque while the popup is up.
        setWindowAlpha((Activity) context, 0.7f);
    }

    /**
     * 恢复背景不透明
     */
    public final void restoreBackground(Context context) {
        // Same cast as dimBackground; alpha 1 returns the window to fully opaque.
        setWindowAlpha((Activity) context, 1f);
    }

    /**
     * 设置当前Activity的背景透明度
     *
     * @param bgAlpha 透明度 0.0 - 1.0，1为完全不透明
     */
    public final void setWindowAlphaAndFlags(Activity activity, float bgAlpha) {
        // Besides setting alpha, toggles FLAG_DIM_BEHIND: exactly 1 clears the flag, and any other
        // value, such as 0.7, sets it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * 设置当前Activity的背景透明度
     *
     * @param bgAlpha 透明度 0.0 - 1.0，1为完全不透明
     */
    public final void setWindowAlpha(Activity activity, float bgAlpha) {
        // setAttributes applies the edited params to the window. No dim flag is touched, so only
        // the window alpha changes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = bgAlpha;
        activity.getWindow().setAttributes(params);
    }
}
