package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * An interstitial ("interaction") ad style of the ad network: a layout inflated into the container, whose title,
 * sub-title and button show the native ad's data. Each style names its layout and the views it shows.
 */
public abstract class InteractionStyleView {
    protected final Context context;
    protected final ViewGroup container;
    protected final View rootView;
    private NativeAdData<?> nativeAdData;

    public InteractionStyleView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        this.rootView = LayoutInflater.from(context).inflate(getLayoutResId(), container, false);
    }

    public View getRootView() {
        return rootView;
    }

    public NativeAdData<?> getNativeDate() {
        return nativeAdData;
    }

    /** Shows [nativeAdData] in the style's views. */
    public void setNativeDate(NativeAdData<?> nativeAdData) {
        this.nativeAdData = nativeAdData;
        if (nativeAdData == null) return;
        TextView subTitle = getSubTitleView();
        if (subTitle != null) subTitle.setText(nativeAdData.getDescription());
        TextView description = getDescriptionView();
        if (description != null) description.setText(nativeAdData.getDescription());
    }

    public abstract int getStyleId();

    public abstract TextView getDescriptionView();

    public abstract TextView getSubTitleView();

    public abstract ImageView getLogoView();

    public abstract TextView getActionButton();

    public abstract ImageView getAdTagView();

    public abstract int getLayoutResId();

    @NonNull
    public abstract View getClickableView();

    public abstract ViewGroup getBannerContainer();

    public abstract TextView getCountdownView();

    public abstract View getCloseView();

    public abstract ImageView getIconView();
}
