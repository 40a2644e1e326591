// Stand-in for JPush's command result message; the app only names it in a logging callback, so it carries nothing.
package cn.jpush.android.api;

public class CmdMessage {
}
