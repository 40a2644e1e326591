// Stand-in for Tencent GDT's native template ad view: render fills it with a placeholder of the asked size.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
        AdPlaceholder.watch(this, () -> {
            if (rendered) listener.onADExposure(this);
        }, null);
    }

    /** On the main looper: fails once destroyed or for a size of 0, else sizes itself (dp) and reports success. */
    public void render() {
        AdPlaceholder.MAIN.post(() -> {
            if (destroyed || size == null || size.getWidth() == 0 || size.getHeight() == 0) {
                listener.onRenderFail(this);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            int w = size.getWidth() == ADSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT
                    : Math.round(size.getWidth() * density);
            int h = size.getHeight() == ADSize.AUTO_HEIGHT ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : Math.round(size.getHeight() * density);
            // Sized in the parent's own kind of layout params, which its measuring expects.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(w, h);
            } else {
                params.width = w;
                params.height = h;
            }
            setLayoutParams(params);
            AdPlaceholder.fill(this, "关闭", v -> listener.onADClicked(this), v -> listener.onADClosed(this));
            rendered = true;
            listener.onRenderSuccess(this);
            if (isAttachedToWindow()) listener.onADExposure(this);
        });
    }

    public void destroy() {
        destroyed = true;
        rendered = false;
        removeAllViews();
    }
}
