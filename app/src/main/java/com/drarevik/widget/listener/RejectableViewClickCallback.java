package com.drarevik.widget.listener;

import android.view.View;

/**
 * Told by RejectFastViewClickListener whether a click was taken or refused as too quick.
 */
public interface RejectableViewClickCallback {

    void onAccept(View view);

    void onReject(View view);
}
