// Stand-in for Mob SMSSDK's event callback.
package cn.smssdk;

public abstract class EventHandler {
    /** data is the sent phone number on success, a Throwable whose message is a JSON status on failure. */
    public abstract void afterEvent(int event, int result, Object data);
}
