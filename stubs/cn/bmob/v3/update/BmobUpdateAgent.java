package cn.bmob.v3.update;

/** Stand-in for the backend SDK's app-update agent. */
public class BmobUpdateAgent {
    /** Does nothing: there is no update server to register the app version with. */
    public static void initAppVersion() {
    }
}
