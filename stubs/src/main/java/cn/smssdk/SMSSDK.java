// Stand-in for Mob SMSSDK: "sends" a verification code and reports it to the registered handlers.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    /** JSON status of a phone number that is not a mainland mobile number. */
    public static final int STATUS_INVALID_PHONE = 603;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Reports the code as sent for an 11-digit number starting with 1 (country "86"), otherwise an error with status
     * 603, to every registered handler on the main looper. The code sent is kept as the phone's inbox (sentCode).
     */
    public static void getVerificationCode(String country, String phone) {
        boolean valid = "86".equals(country) && phone != null && phone.matches("1\\d{10}");
        if (valid) sentCodes.put(phone, String.format(Locale.US, "%04d", random.nextInt(10000)));
        mainHandler.post(() -> {
            for (EventHandler handler : handlers) {
                if (valid) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
                } else {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable(
                            "{\"status\":" + STATUS_INVALID_PHONE + ",\"detail\":\"手机号码格式错误\"}"));
                }
            }
        });
    }

    /** The host's hook, in place of the phone's SMS inbox: the last code sent to the number, or null. */
    public static String sentCode(String phone) {
        return sentCodes.get(phone);
    }
}
