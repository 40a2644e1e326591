// Stand-in for JPush's receiver base class: turns the stand-in's broadcasts into the callbacks an app overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/** Declare the subclass in the manifest with an intent filter for JPushInterface.ACTION_RECEIVE_MESSAGE. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) return;
        String kind = intent.getStringExtra("kind");
        if (kind == null) return;
        // onReceive handles only the register, connected, alias, message and notification kinds,
        // so onNotifyMessageOpened, onNotifyMessageDismiss, onMultiActionClicked, onCommandResult
        // and the tag, check-tag and mobile-number callbacks are never reached through it, unlike
        // JPush, which calls them when a notification is opened or dismissed, a button is clicked
        // or such an operation finishes.
        switch (kind) {
            case "register":
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case "connected":
                onConnected(context, intent.getBooleanExtra("connected", false));
                break;
            case "alias":
                onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra("alias"),
                        intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0)));
                break;
            case "message": {
                CustomMessage message = new CustomMessage();
                message.messageId = intent.getStringExtra("msgId");
                message.title = intent.getStringExtra("title");
                message.message = intent.getStringExtra("content");
                message.extra = intent.getStringExtra("extras");
                onMessage(context, message);
                break;
            }
            case "notification": {
                NotificationMessage message = new NotificationMessage();
                message.msgId = intent.getStringExtra("msgId");
                message.notificationTitle = intent.getStringExtra("title");
                message.notificationContent = intent.getStringExtra("content");
                message.notificationExtras = intent.getStringExtra("extras");
                onNotifyMessageArrived(context, message);
                break;
            }
        }
    }

    public void onRegister(Context context, String registrationId) {
        Log.d(TAG, "onRegister " + registrationId);
    }

    public void onConnected(Context context, boolean isConnected) {
        Log.d(TAG, "onConnected " + isConnected);
    }

    public void onMessage(Context context, CustomMessage message) {
        Log.d(TAG, "onMessage " + message);
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.d(TAG, "onNotifyMessageArrived " + message);
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.d(TAG, "onNotifyMessageOpened " + message);
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.d(TAG, "onNotifyMessageDismiss " + message);
    }

    public void onMultiActionClicked(Context context, Intent intent) {
        Log.d(TAG, "onMultiActionClicked " + intent);
    }

    public void onCommandResult(Context context, CmdMessage message) {
        Log.d(TAG, "onCommandResult " + message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "onAliasOperatorResult " + message);
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "onTagOperatorResult " + message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "onCheckTagOperatorResult " + message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "onMobileNumberOperatorResult " + message);
    }
}
