/*
 * Keeps login state in a SharedPreferences instance given by the caller: the token, the guest
 * flag, the need-to-fill-data flag and the phone. Every setter writes with commit, so the value is
 * on disk when the call returns, and the calling thread waits for the write.
 */
package club.dalvevan.pizzaday.model.sharedprefs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class LoginSharedPrefHelper {
    public static final String LOGIN_PREFS_NAME = "loginSharedPrefs";

    private static final String TOKEN = "token";
    private static final String NEED_TO_FILL_USER_DATA = "need_to_fill_user_data";
    private static final String IS_GUEST = "is_guest";
    private static final String PHONE = "phone";

    private final SharedPreferences preferences;

    public LoginSharedPrefHelper(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @NonNull
    public String getToken() {
        // The null check keeps the NonNull contract even if getString yields null.
        String token = preferences.getString(TOKEN, "");
        return token == null ? "" : token;
    }

    public void setToken(@NonNull String token) {
        // Saving a token also clears the guest flag in the same edit, so signing in ends guest
        // mode.
        preferences.edit().putString(TOKEN, token).putBoolean(IS_GUEST, false).commit();
    }

    public boolean getNeedToFeelUserData() {
        return preferences.getBoolean(NEED_TO_FILL_USER_DATA, false);
    }

    public void setNeedToFeelUserData(boolean needToFill) {
        preferences.edit().putBoolean(NEED_TO_FILL_USER_DATA, needToFill).commit();
    }

    public boolean getIsGuest() {
        return preferences.getBoolean(IS_GUEST, false);
    }

    public void setIsGuest(boolean isGuest) {
        preferences.edit().putBoolean(IS_GUEST, isGuest).commit();
    }

    @NonNull
    public String getPhone() {
        String phone = preferences.getString(PHONE, "");
        return phone == null ? "" : phone;
    }

    public void setPhone(@NonNull String phone) {
        preferences.edit().putString(PHONE, phone).commit();
    }

    /**
     * Removes every key in these preferences, not only the four named here.
     */
    public void clearAll() {
        preferences.edit().clear().commit();
    }
}
