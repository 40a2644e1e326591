// Stand-in for JPush's client API: keeps the device alias and hands results and pushes to the app's JPush receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Results and messages travel as broadcasts with action {@link #ACTION_RECEIVE_MESSAGE} inside the app's package, which
 * reach a JPushMessageReceiver the manifest declares with that action (see JPushMessageReceiver.onReceive).
 */
public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Error code of an alias result that was done. */
    public static final int ERROR_NONE = 0;
    /** Error code for an alias that is empty, longer than 40 characters or holds white space. */
    public static final int ERROR_INVALID_ALIAS = 1;

    private static final String PREFS = "jpush";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final AtomicLong nextMsgId = new AtomicLong(1);
    private static volatile Context appContext;
    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Connects: the install gets a registration id, reported through onRegister and onConnected. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = prefs(appContext);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        log("init, registration id " + id);
        send(appContext, new Intent().putExtra("kind", "register").putExtra("registrationId", id));
        send(appContext, new Intent().putExtra("kind", "connected").putExtra("connected", true));
    }

    public static void setAlias(Context context, int sequence, String alias) {
        int code = alias == null || alias.isEmpty() || alias.length() > 40 || alias.matches(".*\\s.*")
                ? ERROR_INVALID_ALIAS : ERROR_NONE;
        if (code == ERROR_NONE) prefs(context).edit().putString("alias", alias).apply();
        log("setAlias " + alias + ", sequence " + sequence + ", code " + code);
        sendAliasResult(context, sequence, alias, code);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        log("deleteAlias, sequence " + sequence);
        sendAliasResult(context, sequence, null, ERROR_NONE);
    }

    public static void getAlias(Context context, int sequence) {
        sendAliasResult(context, sequence, prefs(context).getString("alias", null), ERROR_NONE);
    }

    /**
     * The host's hook, in place of the push server: pushes a message to this device when it was initialised and its
     * alias equals the target (a null target reaches every device). It then arrives at the receiver's onMessage, or
     * onNotifyMessageArrived when {@code notification} is true. Returns whether the device takes it.
     */
    public static boolean push(String targetAlias, boolean notification, String title, String content, String extras) {
        Context context = appContext;
        if (context == null) return false;
        if (targetAlias != null && !targetAlias.equals(prefs(context).getString("alias", null))) return false;
        send(context, new Intent().putExtra("kind", notification ? "notification" : "message")
                .putExtra("msgId", String.valueOf(nextMsgId.getAndIncrement()))
                .putExtra("title", title).putExtra("content", content).putExtra("extras", extras));
        return true;
    }

    private static void sendAliasResult(Context context, int sequence, String alias, int code) {
        send(context, new Intent().putExtra("kind", "alias").putExtra("alias", alias)
                .putExtra("sequence", sequence).putExtra("errorCode", code));
    }

    private static void send(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        intent.setAction(ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
        mainHandler.post(() -> app.sendBroadcast(intent));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String text) {
        if (debugMode) Log.d("JPush", text);
    }
}
