/*
 * Base class for dialog fragments whose window is configured from public fields set through
 * chained setters. onCreate reads getLayoutId into layoutId, onCreateView inflates that layout and
 * passes a ViewHelper wrapping the root to bindViews, and onStart applies dim, gravity, size,
 * animation and cancelability to the dialog window. The lifecycle overrides also report pause,
 * resume, visibility and view creation to the tracking helper. ViewHelper keeps found views by id
 * so that repeated lookups avoid searching the tree again.
 */
package com.quaronia.finevideo.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Background dim passed to the window; 0 means no dimming.
     */
    public float dimAmount = 0f;
    /**
     * Width and height are in dp. A width of 0 means screen width minus margin on each side, and a
     * height of 0 means wrap content.
     */
    public int width;
    public int height;
    public boolean showAtBottom;
    public boolean hasInit = false;
    /**
     * Margin in dp on each side, used only when width is 0.
     */
    public int margin = 0;
    /**
     * 0 keeps the window's default animations.
     */
    public int animStyle = 0;
    /**
     * Applied with setCancelable in applyWindowParams, so it overrides any setCancelable call made
     * before the dialog starts.
     */
    public boolean cancelable = true;
    @LayoutRes
    public int layoutId;

    //dialog被dismiss时调用
    public DialogInterface.OnDismissListener dismissListener;

    //dp转px
    public static int dpToPx(Context context, float i) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (i * dm.density + 0.5f);
    }

    //得到屏幕宽度
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public abstract int getLayoutId();

    public abstract void bindViews(ViewHelper viewHelper, BaseDialogFragment baseDialogFragment);

    //应用背景暗度、位置、尺寸、动画和可取消设置
    public final void applyWindowParams() {
        // getDialog() is used without a check, so this must run after the dialog exists, as it
        // does from onStart.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            if (showAtBottom) {
                params.gravity = Gravity.BOTTOM;
            }
            if (width == 0) {
                // Example: on a 1080 px screen with margin 16 dp at density 3, the margin is 48
                // px, giving 1080 - 2 * 48 = 984 px.
                params.width = getScreenWidth(getContext()) - dpToPx(getContext(), margin) * 2;
            } else {
                params.width = dpToPx(getContext(), width);
            }
            if (height == 0) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = dpToPx(getContext(), height);
            }
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            // A ColorDrawable created with no color is transparent, so only the inflated layout
            // shows instead of the default window background.
            window.setBackgroundDrawable(new ColorDrawable());
            // Changes to params take effect only once written back with setAttributes.
            window.setAttributes(params);
        }
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Read once here so that onCreateView can inflate it.
        layoutId = getLayoutId();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the returned view itself.
        View view = inflater.inflate(layoutId, container, false);
        bindViews(ViewHelper.create(view), this);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The superclass dismiss handling runs first, and the listener is optional.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so values changed through the setters take effect the next time the
        // dialog starts.
        applyWindowParams();
    }

    /**
     * The setters only store values and return this for chaining; nothing is applied until
     * onStart.
     */
    public BaseDialogFragment setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BaseDialogFragment setWidth(int w) {
        this.width = w;
        return this;
    }

    public BaseDialogFragment setWindowAnimations(@StyleRes int id) {
        this.animStyle = id;
        return this;
    }

    public BaseDialogFragment setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The range annotation is only a lint hint; the value is stored as given.
     */
    public BaseDialogFragment setDimAmount(@FloatRange(from = 0, to = 1)float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialogFragment setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialogFragment setShowAtBottom(boolean showAtBottom) {
        this.showAtBottom = showAtBottom;
        return this;
    }

    public BaseDialogFragment setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public void setInitialized(boolean initialized) {
        hasInit = initialized;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracked override calls super first and then reports the event to the tracking
        // helper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public BaseDialogFragment showSafely(FragmentManager fragmentManager) {
        try {
            // The tag is the current time in milliseconds. An IllegalStateException from show, for
            // example after the host's state is saved, is ignored, and the fragment is returned
            // unshown.
            super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        } catch (IllegalStateException ignored) {
        }
        return this;
    }

    /**
     * 对应布局层次内容设置和获取，对应的方法内部对多次findViewById做了优化
     */
    public static class ViewHelper {

        // 布局根view
        public View rootView;
        /**
         * A null lookup result is stored, but it reads back as a miss, so an id that is absent is
         * searched again on every call.
         */
        public SparseArray<View> viewCache;

        public ViewHelper(View view) {
            super();
            rootView = view;
            viewCache = new SparseArray<>();
        }

        public static ViewHelper create(View view) {
            return new ViewHelper(view);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(@IdRes int viewId) {
            View view = viewCache.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            // The cast is unchecked: the caller's expected type is assumed, and a mismatch fails
            // with ClassCastException where the result is used.
            return (T) view;
        }

        public void setText2(int viewId, String text) {
            // If the id is not found, findView returns null and this call throws
            // NullPointerException.
            TextView textView = findView(viewId);
            textView.setText(text);
        }

        /**
         * res is a color value passed straight to setTextColor, not a resource id; the same holds
         * for setBackgroundColor2.
         */
        public void setTextColor2(int viewId, int res) {
            TextView textView = findView(viewId);
            textView.setTextColor(res);
        }

        public void setBackgroundColor2(int viewId, int res) {
            View view = findView(viewId);
            view.setBackgroundColor(res);
        }

        public void setOnClickListener2(int viewId, View.OnClickListener listener) {
            View view = findView(viewId);
            view.setOnClickListener(listener);
        }

        /**
         * Unlike the two color setters, this one takes a drawable resource id.
         */
        public void setBackgroundRes(int viewId, @DrawableRes int resId) {
            View view = findView(viewId);
            view.setBackgroundResource(resId);
        }
    }

}
