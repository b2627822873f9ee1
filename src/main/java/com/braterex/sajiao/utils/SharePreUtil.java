/*
 * Reads and writes app settings as key-value pairs in one SharedPreferences file, opened in
 * multi-process mode on every call. Each setting has a setter that stores the value and commits
 * synchronously, and a getter that returns a fixed default when the key has never been written.
 * Defaults differ per key: on a fresh install PhoneSetting, Haoping and MyShowGuide read true, the
 * other flags read false, the integers read 0 and the path reads xx.
 */
package com.braterex.sajiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

public class SharePreUtil {

    /**
     * commit writes to disk before returning and reports success as a boolean, which is ignored
     * here.
     */
    public static void setPhoneSetting(boolean flag, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("PhoneSetting", flag);
        editor.commit();
    }

    /**
     * Defaults to true, so the setting counts as on until setPhoneSetting(false) is stored.
     */
    public static boolean isPhoneSetting(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getBoolean("PhoneSetting", true);
    }

    /**
     * The stored key is setShareToTaShow, not ShareToTaShow; isShareToTaShow reads the same name.
     */
    public static void setShareToTaShow(boolean flag, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("setShareToTaShow", flag);
        editor.commit();
    }

    public static boolean isShareToTaShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getBoolean("setShareToTaShow", false);
    }

    /**
     * Same pattern as the other flags: a fresh editor per call, committed at once.
     */
    public static void setHaoping(boolean flag, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("setHaoping", flag);
        editor.commit();
    }

    /**
     * An unset value reads as true, as in isPhoneSetting and isMyShowGuide.
     */
    public static boolean isHaoping(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getBoolean("setHaoping", true);
    }

    /**
     * Stores a plain count and does no incrementing, so callers read getHaopingTimes, add, then
     * write the result back.
     */
    public static void setHaopingTimes(int times, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("setHaopingTimes", times);
        editor.commit();
    }

    /**
     * Returns 0 before the first write.
     */
    public static int getHaopingTimes(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt("setHaopingTimes", 0);
    }

    /**
     * The times parameter is the boolean written under key setAdsVisible; false is also the
     * default on read.
     */
    public static void setAdsVisible(boolean times, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("setAdsVisible", times);
        editor.commit();
    }

    public static boolean isAdsVisible(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getBoolean("setAdsVisible", false);
    }


    /**
     * isMyShowGuide returns true until this stores false.
     */
    public static void setMyShowGuide(boolean times, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("setMyShowGuide", times);
        editor.commit();
    }

    public static boolean isMyShowGuide(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getBoolean("setMyShowGuide", true);
    }

    /**
     * Key Download; isDownload returns false until true is saved here.
     */
    public static void setDownload(boolean times, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("Download", times);
        editor.commit();
    }

    public static boolean isDownload(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getBoolean("Download", false);
    }

    /**
     * Stores the string as given; a null value removes the key, so getLaidianPath falls back to
     * xx.
     */
    public static void setLaidianPath(String configPath, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("setLaidianPath", configPath);
        editor.commit();
    }

    /**
     * Callers can compare with xx to tell that no path was ever saved.
     */
    public static String getLaidianPath(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString("setLaidianPath", "xx");
    }

    /**
     * putStringSet expects a set of Strings; the raw HashSet type lets any element type through at
     * compile time.
     */
    public static void setMyShowList(HashSet configPath, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("setMyShowList", configPath);
        editor.commit();
    }

    /**
     * The cast relies on the stored set being a HashSet; when the key is absent the new empty
     * HashSet default is returned.
     */
    public static HashSet<String> getMyShowList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        return (HashSet<String>) sharedPreferences.getStringSet("setMyShowList", new HashSet<String>());
    }

    /**
     * The int parameter named configPath is stored under key setUseShowPosition.
     */
    public static void setUseShowPosition(int configPath, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("setUseShowPosition", configPath);
        editor.commit();
    }

    /**
     * Returns 0 when unset, so a saved position 0 cannot be told apart from one never saved.
     */
    public static int getUseShowPosition(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meinv", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt("setUseShowPosition", 0);
    }

}
