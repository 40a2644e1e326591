// Stand-in for Alipay's payment call: billing, so it never pays; it answers a bad order as failed, else as cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * No wallet can take the payment here, so the answer is never "9000": an order string without app_id, biz_content
     * or sign, or a closed activity, gives "4000"; a complete order gives "6001", as when the user leaves the cashier.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String missing = null;
        for (String key : new String[]{"app_id", "biz_content", "sign"}) {
            if (params.get(key) == null || params.get(key).isEmpty()) {
                missing = key;
                break;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("result", "");
        if (missing != null) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单参数错误：缺少" + missing + (EnvUtils.isSandBox() ? "（沙箱环境）" : ""));
        } else if (activity == null || activity.isFinishing()) {
            result.put("resultStatus", "4000");
            result.put("memo", "支付页面已关闭");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
