/*
 * Glide request listener that hides a loading view and stops its animation once an image request
 * ends, whether the image arrived or the load failed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide加载完成后隐藏View（LoadingView）
 */
public class HideViewOnLoadListener implements RequestListener<Drawable> {

    private final PopupDialogManager manager;
    private final View targetView;

    public HideViewOnLoadListener(PopupDialogManager manager, View targetView) {
        this.manager = manager;
        this.targetView = targetView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // loadingView 在加载成功时隐藏
        targetView.setVisibility(View.GONE);
        // Returning false lets Glide go on and set the loaded drawable on the target itself.
        targetView.clearAnimation();
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // loadingView 在加载失败时隐藏
        targetView.setVisibility(View.GONE);
        targetView.clearAnimation();
        // Returning false leaves the failure to Glide, so the target can still show an error
        // drawable if the request set one.
        return false;
    }
}
