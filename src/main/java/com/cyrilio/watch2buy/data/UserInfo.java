/*
 * Stores the signed-in user's profile, login token and a Firebase messaging token in one private
 * SharedPreferences file. Every static helper opens that file by the same name. Writers stage
 * values on an editor and commit them with apply, which updates memory at once and writes to disk
 * in the background. Readers fetch a single key and fall back to the string "NULL", or to the id
 * 0, when the key was never written. clearUserData wipes every key, including the messaging token,
 * so later reads return those fallbacks.
 */
package com.cyrilio.watch2buy.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cyrilio.watch2buy.models.login.UserData;

public class UserInfo {

    /**
     * Name of the preferences file; every method must use it so reads see the values written by
     * the other methods.
     */
    private static final String SHARED_NAME = "watchUserData";
    private static final String TAG = "userDataTag";

    /**
     * Copies the six profile fields from userData in one edit, so a single apply stores them
     * together; any key not written here, such as fbToken, keeps its old value.
     */
    public static void saveUserData(Context context, UserData userData) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("userToken", userData.getApiToken());
        editor.putString("userPhone", userData.getMobile());
        editor.putString("userEmail", userData.getEMail());
        editor.putString("userName", userData.getName());
        editor.putString("userImage", userData.getImg());
        editor.putInt("userId", userData.getId());
        editor.apply();
    }

    /**
     * Rewrites only the id, leaving the token and profile strings untouched.
     */
    public static void saveUserId(Context context, int userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("userId", userId);
        Log.i(TAG, "saveUserId: ");
        editor.apply();


    }

    /**
     * Callers that test for a missing token must compare with the literal "NULL", not with null or
     * an empty string, since that literal is the fallback.
     */
    public static String getUserToken(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).getString("userToken", "NULL");
    }

    public static String getUserName(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).getString("userName", "NULL");
    }

    public static String getUserPhone(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).getString("userPhone", "NULL");
    }

    /**
     * Returns 0 when no id has been stored, for example after clearUserData.
     */
    public static int getUserId(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).getInt("userId", 0);
    }

    public static String getUserEmail(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).getString("userEmail", "NULL");
    }

    public static String getUserImage(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).getString("userImage", "NULL");
    }


    public static void updateUserImage(Context context, String image) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("userImage", image);
        editor.apply();
    }

    /**
     * Updates the three editable profile fields together but keeps the token, id and image.
     */
    public static void updateUserInfo(Context context, String name, String phone, String email) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("userPhone", phone);
        editor.putString("userEmail", email);
        editor.putString("userName", name);
        editor.apply();
    }

    public static void saveFbToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("fbToken", token);
        editor.apply();
    }

    public static String getFbToken(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).getString("fbToken", "NULL");
    }

    /**
     * clear is applied to the editor before any puts, so this removes every key in the file.
     */
    public static void clearUserData(Context context) {
        context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }


}
