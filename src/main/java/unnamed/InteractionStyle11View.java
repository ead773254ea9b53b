/*
 * Interaction ad view for style id 1: it names its layout resource and looks child views up in
 * rootView by id, returning null for the description, logo and icon views. A pulsing bottom button
 * shows the ad title and serves as both the action button and the clickable view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class InteractionStyle11View extends InteractionStyleView {
    public final TextView bottomButton;

    public InteractionStyle11View(Context context, ViewGroup container) {
        super(context, container);
        // rootView is used straight after super(), so the parent constructor has to have inflated
        // it by now.
        this.bottomButton = (TextView) this.rootView.findViewById(R.id.bottom_btn);
        // Scales between 0.9 and 1.0 with pivot fractions of 0.5, 200 ms per pass; a repeat count
        // of -1 loops it without end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setRepeatMode(2);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200L);
        this.bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public void setNativeDate(NativeAdData<?> nativeAdData) {
        super.setNativeDate(nativeAdData);
        // A null ad leaves the button text as it was, though super still receives the null.
        if (nativeAdData != null) {
            this.bottomButton.setText(nativeAdData.getTitle());
        }
    }

    @Override
    public int getStyleId() {
        return 1;
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return (TextView) this.rootView.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    /**
     * Same id as bottomButton, but looked up again on every call.
     */
    @Override
    public TextView getActionButton() {
        return (TextView) this.rootView.findViewById(R.id.bottom_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return (ImageView) this.rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yg_sdk_interction_style_11;
    }

    @Override
    @NonNull
    public View getClickableView() {
        return this.bottomButton;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) this.rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getCountdownView() {
        return (TextView) this.rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public View getCloseView() {
        return this.rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }
}
