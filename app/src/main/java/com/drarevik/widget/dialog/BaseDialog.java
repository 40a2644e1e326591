package com.drarevik.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog of one activity showing one layout. The window itself is transparent, so the layout's
 * own background is what shows. The setters return the subclass, T, so calls can be chained.
 */
@SuppressWarnings("unchecked")
public class BaseDialog<T> {

    private final Activity activity;
    private final Dialog dialog;
    private final View view;

    public BaseDialog(Activity activity, int layoutId) {
        this.activity = activity;
        this.dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The root view of the layout.
     */
    public View getView() {
        return view;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * @param width  px, or a ViewGroup.LayoutParams constant
     * @param height px, or a ViewGroup.LayoutParams constant
     */
    public T setSize(int width, int height) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
        return (T) this;
    }

    /**
     * @param gravity a Gravity constant placing the dialog in the screen
     */
    public T setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return (T) this;
    }

    /**
     * @param styleRes a style with the window's enter and exit animations
     */
    public T setAnimation(int styleRes) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(styleRes);
        }
        return (T) this;
    }

    /**
     * false: neither the back key nor a touch outside closes the dialog.
     */
    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    /**
     * Shows the dialog unless it is showing already or its activity is going away.
     */
    public void show() {
        if (!dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
