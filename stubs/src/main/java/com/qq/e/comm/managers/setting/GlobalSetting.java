// Stand-in for Tencent GDT's global settings: the app's channel number.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static volatile int channel = 999;

    private GlobalSetting() {
    }

    public static void setChannel(int value) {
        channel = value;
    }

    public static int getChannel() {
        return channel;
    }
}
