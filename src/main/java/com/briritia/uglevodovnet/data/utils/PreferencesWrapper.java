/*
 * Keeps the app's small persistent state in one private SharedPreferences file: the device id, a
 * usage flag, the signed-in user's profile fields, the selected tab, two one-shot refresh flags, a
 * settings switch, a push token, the premium flag and the last weight sending time. Each setter
 * opens its own editor and ends with apply(), so the write reaches disk asynchronously, but
 * getters on the same preferences object see the new value at once. saveUserInfo writes the
 * profile field by field and loadUserInfo rebuilds a User from those same keys. isUserBuyAccount
 * and isUserLogged read parts of that profile data back without going through saveUserInfo.
 */
package com.briritia.uglevodovnet.data.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.briritia.uglevodovnet.data.models.User;

import java.util.Calendar;

/**
 * Allows to work with shared preferences
 */

public class PreferencesWrapper {

    /**
     * Name of the file every key below lives in; changing it leaves all previously stored values
     * behind in the old file.
     */
    private static final String PREFERENCES_NAME = "UGLEVODOV_PREFERENCES";
    /**
     * These key strings are what is written to disk, so editing any of them makes values saved
     * under the old string unreadable.
     */
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String EMAIL = "email";
    private static final String BIRTH_DAY = "birth_day";
    private static final String HEIGHT = "height";
    private static final String AVATAR = "avatar";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String COUNTRY = "country";
    private static final String CITY = "city";
    private static final String TARGET_WEIGHT = "target_width";
    private static final String START_WEIGHT = "start_width";
    private static final String WEIGHT = "weidth";
    private static final String SMALL_AVATAR = "small_avatar";
    private static final String SEX = "sex";
    private static final String REGISTRATION_DATE = "registrationDate";
    private static final String TAB_NUM = "tab_num";
    private static final String USAGE = "USAGE";
    private static final String UPDATE_LIST_IS_NEEDED = "UPDATE_LIST_IS_NEEDED";
    private static final String UPDATE_COUNTERS_IS_NEEDED = "UPDATE_COUNTERS_IS_NEEDED";
    private static final String SWITCH_STATE_SETTING = "SWITCH_STATE_SETTING";
    private static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    private static final String PHONE = "PHONE";
    /**
     * Written both by saveUserInfo and by setIsUserBuyAccount, and read by loadUserInfo and
     * isUserBuyAccount, so both paths share one flag.
     */
    private static final String IS_PREMIUM = "IsPremium";
    /**
     * Stored with putLong as milliseconds since the epoch, not as a string like the profile
     * fields.
     */
    private static final String LAST_WEIGHT_SENDING_DATE = "last_weight_sending";

    private SharedPreferences preferences;

    public PreferencesWrapper(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        // Returns an empty string, not null, when no id has been saved yet.
        return preferences.getString(DEVICE_ID, "");
    }

    public void saveDeviceId(String deviceId) {
        preferences.edit().putString(DEVICE_ID, deviceId).apply();
    }

    public Boolean getUsage(){
       // Reads false until updateUsage has run at least once.
       return preferences.getBoolean(USAGE, false);
    }


    public void clearUsage(){
        // Removes the key instead of writing false; getUsage then falls back to its default of
        // false.
        preferences.edit().remove(USAGE).apply();
    }

    public void updateUsage(){
        preferences.edit().putBoolean(USAGE, true).apply();
    }

    public void saveUserInfo(User user) {
        // All profile fields go through one editor and one apply(), so they are stored together;
        // putString with a null value removes that key instead of storing null.
        preferences.edit()
                .putString(EMAIL, user.getEmail())
                .putString(BIRTH_DAY, user.getBirthDay())
                .putString(HEIGHT, user.getHeight())
                .putString(AVATAR, user.getAvatar())
                .putString(FIRST_NAME, user.getFirstName())
                .putString(LAST_NAME, user.getLastName())
                .putString(COUNTRY, user.getCountry())
                .putString(CITY, user.getCity())
                .putString(TARGET_WEIGHT, user.getTargetWeight())
                .putString(START_WEIGHT, user.getStartWeight())
                .putString(WEIGHT, user.getWeight())
                .putString(SMALL_AVATAR, user.getSmallAvatar())
                .putString(SEX, user.getSex())
                .putString(REGISTRATION_DATE, user.getRegistrationDateString())
                .putBoolean(IS_PREMIUM, user.getIsPremiumAccount())
                .putString(PHONE, user.getPhone())
                .apply();
    }

    public void saveAnonimInfo() {
        // Overwrites every profile key with whatever a no-argument User returns from its getters.
        saveUserInfo(new User());
    }

    @NonNull
    public User loadUserInfo() {
        // Each string falls back to null when its key is absent, and the premium flag falls back
        // to false.
        String email = preferences.getString(EMAIL, null);
        String birthDay = preferences.getString(BIRTH_DAY, null);
        String height = preferences.getString(HEIGHT, null);
        String avatar = preferences.getString(AVATAR, null);
        String firstName = preferences.getString(FIRST_NAME, null);
        String lastName = preferences.getString(LAST_NAME, null);
        String country = preferences.getString(COUNTRY, null);
        String city = preferences.getString(CITY, null);
        String targetWeight = preferences.getString(TARGET_WEIGHT, null);
        String startWeight = preferences.getString(START_WEIGHT, null);
        String weidth = preferences.getString(WEIGHT, null);
        String smallAvatar = preferences.getString(SMALL_AVATAR, null);
        String sex = preferences.getString(SEX, null);
        String registrationDate = preferences.getString(REGISTRATION_DATE, null);
        boolean premiumAccount = preferences.getBoolean(IS_PREMIUM, false);

        User user = new User(email, birthDay, height,
                avatar, firstName, lastName,
                country, city, targetWeight, startWeight,
                weidth, smallAvatar, sex, registrationDate, premiumAccount);
        // The phone is set after construction because the User constructor used here takes no
        // phone argument.
        user.setPhone(preferences.getString(PHONE, null));
        return user;
    }

    /**
     * Clears by overwriting every profile key with a fresh User's values rather than removing each
     * key.
     */
    public void clearUserInfo() { saveUserInfo(new User()); }

    public void saveTabNum(int num) {
        preferences.edit().putInt(TAB_NUM, num).apply();
    }

    public int loadTabNum() {
        // Returns 0 when no tab has been saved.
        return preferences.getInt(TAB_NUM, 0);
    }

    public void saveNeedToReloadList(boolean isNeeded){
        preferences.edit().putBoolean(UPDATE_LIST_IS_NEEDED, isNeeded).apply();
    }

    /**
     * Read-and-clear: after saveNeedToReloadList(true), the first call returns true and writes
     * false, so a second call returns false until the flag is set again.
     */
    public boolean loadNeedToUpdateList(){
        boolean isNeeded = false;
        if(preferences.getBoolean(UPDATE_LIST_IS_NEEDED, false)){
            preferences.edit().putBoolean(UPDATE_LIST_IS_NEEDED, false).apply();
            isNeeded = true;
        }
        return isNeeded;
    }

    public void saveNeedToUpdateCounters(boolean isNeeded){
        preferences.edit().putBoolean(UPDATE_COUNTERS_IS_NEEDED, isNeeded).apply();
    }

    /**
     * Same read-and-clear rule as loadNeedToUpdateList, applied to the counters flag.
     */
    public boolean loadNeedToUpdateCounters(){
        boolean isNeeded = false;
        if(preferences.getBoolean(UPDATE_COUNTERS_IS_NEEDED, false)){
            preferences.edit().putBoolean(UPDATE_COUNTERS_IS_NEEDED, false).apply();
            isNeeded = true;
        }
        return isNeeded;
    }

    public void saveSwitchStateSetting(boolean state){
        preferences.edit().putBoolean(SWITCH_STATE_SETTING, state).apply();
    }

    public boolean loadSwitchStateSetting(){
        return preferences.getBoolean(SWITCH_STATE_SETTING, false);
    }

    public void saveFirebaseToken(String token){
        preferences.edit().putString(FIREBASE_TOKEN, token).apply();
    }

    public String loadFirebaseToken(){
          // Returns an empty string when no token has been stored.
          return preferences.getString(FIREBASE_TOKEN, "");
    }

    public boolean isUserBuyAccount(){
         // Reads the premium key directly, without building a User.
         return preferences.getBoolean(IS_PREMIUM, false);
    }

    public boolean isUserLogged(){
        // Rebuilds the whole User from stored keys on every call and leaves the decision to its
        // isLogged.
        return loadUserInfo().isLogged();
    }

    public void setIsUserBuyAccount(boolean isBuyAccount){
        preferences.edit().putBoolean(IS_PREMIUM, isBuyAccount).apply();
    }

    public void setLastWeightSending(){
        // Stores the current wall-clock time in milliseconds.
        preferences.edit().putLong(LAST_WEIGHT_SENDING_DATE, Calendar.getInstance().getTime().getTime()).apply();
    }

    public long getLastWeightSending(){
        // A result of 0 means no sending time has been recorded.
        return preferences.getLong(LAST_WEIGHT_SENDING_DATE, 0);
    }
}
