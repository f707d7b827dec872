/*
 * Holds a user profile that Gson reads from JSON keys such as "EMail" and "BirthDay" and that
 * Android passes between components as a Parcelable. Every field is a String, including the
 * numeric ones and the premium flag. Getters turn null or empty values into "" or a default the
 * caller supplies, and some also format the value for display: the birthday as a date, weights
 * trimmed to one decimal, and the age with a Russian plural word. Parceling writes and reads all
 * sixteen fields in one fixed order, and the constructor that reads must stay in step with
 * writeToParcel.
 */
package com.briritia.uglevodovnet.data.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.briritia.uglevodovnet.ui.utils.CalendarUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class User implements Parcelable {
    /**
     * The premium state is kept as the string "1" or "0" in isPremium rather than as a boolean, so
     * that it serializes under the "IsPremium" key.
     */
    private static final String premiumAccount = "1";
    private static final String noPremiumAccount = "0";
    /**
     * Codes stored in sex. isMale and isFemale compare against MALE and FEMALE, so UNKNOWN, null
     * or any other value counts as neither.
     */
    public static final String UNKNOWN = "-1";
    public static final String MALE = "1";
    public static final String FEMALE = "0";
    @Expose
    @SerializedName("EMail")
    private String email;
    @Expose
    @SerializedName("BirthDay")
    private String birthDay;
    @Expose
    @SerializedName("Height")
    private String height;
    @Expose
    @SerializedName("Avatar")
    private String avatar;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("Country")
    private String country;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("TargetWeight")
    private String targetWeight;
    @Expose
    @SerializedName("StartWeight")
    private String startWeight;
    @Expose
    @SerializedName("Weight")
    private String weight;
    @Expose
    @SerializedName("SmallAvatar")
    private String smallAvatar;
    @Expose
    @SerializedName("Sex")
    private String sex;
    @Expose
    @SerializedName("RegistrationDate")
    private String registrationDate;
    @Expose
    @SerializedName("IsPremium")
    private String isPremium;
    @Expose
    @SerializedName("Phone")
    private String phone;
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * Converts the boolean premium flag to "1" or "0" through setPremiumAccount. This constructor
     * does not set phone, so it stays null.
     */
    public User(String email, String birthDay, String height, String avatar,
                String firstName, String lastName, String country,
                String city, String targetWeight, String startWeight,
                String weight, String smallAvatar, String sex, String registrationDate, boolean isPremium) {
        this.email = email;
        this.birthDay = birthDay;
        this.height = height;
        this.avatar = avatar;
        this.firstName = firstName;
        this.lastName = lastName;
        this.country = country;
        this.city = city;
        this.targetWeight = targetWeight;
        this.startWeight = startWeight;
        this.weight = weight;
        this.smallAvatar = smallAvatar;
        this.sex = sex;
        this.registrationDate = registrationDate;
        setPremiumAccount(isPremium);
    }

    /**
     * Leaves every field null, so isEmpty returns true and isLogged returns false until an email
     * is set.
     */
    public User() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added or moved in
     * one method must be changed at the same position in the other, or later values shift into the
     * wrong fields.
     */
    protected User(Parcel in) {
        email = in.readString();
        birthDay = in.readString();
        height = in.readString();
        avatar = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        country = in.readString();
        city = in.readString();
        targetWeight = in.readString();
        startWeight = in.readString();
        weight = in.readString();
        smallAvatar = in.readString();
        sex = in.readString();
        registrationDate = in.readString();
        isPremium = in.readString();
        phone = in.readString();
    }

    public String getEmail() {
        return email != null && email.length() > 0 ? email : "";
    }

    public String getEmail(String defaultValue) {
        return email != null && email.length() > 0 ? email : defaultValue;
    }

    public void setEMail(String email) {
        this.email = email;
    }


    /**
     * Reformats the stored yyyy-MM-dd value as "dd MMM yyyy" in the device locale; in an English
     * locale, "1990-05-17" becomes "17 May 1990". Parsing stops after the date, so trailing time
     * text is ignored. An empty value or one that cannot be parsed returns defValue.
     */
    public String getBirthDay(String defValue) {
        try {
            if (birthDay != null && birthDay.length() > 0) {
                return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(
                        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthDay)
                );
            }
            return defValue;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Expects any non-empty value to have at least the ten characters of yyyy-MM-dd, and returns
     * only those, dropping any time part.
     */
    public String getBirthDay() {
        return birthDay != null && birthDay.length() > 0 ? birthDay.substring(0, 10) : "";
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getHeight(String defaultValue) {
        return height != null && height.length() > 0 ? height : defaultValue;
    }

    public String getHeight() {
        return height != null && height.length() > 0 ? height : "";
    }


    public void setHeight(String height) {
        this.height = height;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Adds the avatar name directly to a base URL taken from the "uglevodovnet.avatars.url" system
     * property, or to the default base. No separator is inserted, so the base must end with "/".
     */
    public String getFullAvatar() {
        return System.getProperty("uglevodovnet.avatars.url", "https://images.example/uploads/images/") + avatar;
    }

    public String getLastName() {
        return lastName != null ? lastName : "";
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCountry(String defaultValue) {
        return country != null && country.length() > 0 ? country : defaultValue;
    }

    public String getCountry() {
        return country != null && country.length() > 0 ? country : "";
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity(String defaultValue) {
        return city != null && city.length() > 0 ? city : defaultValue;
    }

    public String getCity() {
        return city != null && city.length() > 0 ? city : "";
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTargetWeight(String defaultValue) {
        return targetWeight != null && targetWeight.length() > 0 ? targetWeight : defaultValue;
    }

    /**
     * Formats the weight for display. Null, "" and "0" give "". A value containing ".0" keeps only
     * its whole part, so "70.0" becomes "70". Any other decimal keeps its first decimal digit
     * without rounding, so "70.27" becomes "70.2". A value with no decimal point, such as "70", is
     * returned as it is.
     */
    public String getTargetWeight() {
        if (targetWeight != null && targetWeight.length() > 0 && !targetWeight.equals("0")) {
            if (!targetWeight.contains(".0")) {
                if (targetWeight.contains(".")) {
                    return targetWeight.split("\\.")[0] + "." + targetWeight.split("\\.")[1].toCharArray()[0];
                }
                return targetWeight;
            }
            return targetWeight.split("\\.")[0];
        }
        return "";
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getStartWeight(String defaultValue) {
        return startWeight != null && startWeight.length() > 0 ? startWeight : defaultValue;
    }

    /**
     * Uses the same formatting rules as getTargetWeight, applied to the start weight.
     */
    public String getStartWeight() {
        if (startWeight != null && startWeight.length() > 0 && !startWeight.equals("0")) {
            if (!startWeight.contains(".0")) {
                if (startWeight.contains(".")) {
                    return startWeight.split("\\.")[0] + "." + startWeight.split("\\.")[1].toCharArray()[0];
                }
                return startWeight;
            }
            return startWeight.split("\\.")[0];
        }
        return "";
    }

    public void setStartWeight(String startWeight) {
        this.startWeight = startWeight;
    }

    public String getWeight(String defaultValue) {
        return weight != null && weight.length() > 0 ? weight : defaultValue;
    }

    public String getWeight() {
        return weight != null && weight.length() > 0 ? weight : "";
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFirstName() {
        return firstName != null ? firstName : "";
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    /**
     * Builds the URL the same way as getFullAvatar, but from the small avatar name.
     */
    public String getFullSmallAvatar() {
        return System.getProperty("uglevodovnet.avatars.url", "https://images.example/uploads/images/") + smallAvatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Computes the age as the number of years between the first ten characters of the birthday and
     * now, using CalendarUtil.getDiffInYears. An empty birthday or a parse failure returns
     * defaultValue.
     */
    public String getAge(String defaultValue) {
        int numberOfAge = getBirthDay().length();
        try {
            if (numberOfAge > 0) {
                String date = String.valueOf(CalendarUtil.getDiffInYears(
                        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(getBirthDay()),
                        new Date()));
                // Russian plural chosen from the last digit of the age. 1 gives "год" (21 -> "21
                // год"), 2-4 give "года" (23 -> "23 года"), and 0 or 5-9 give "лет" (30 -> "30
                // лет"), as do 11-14 (12 -> "12 лет").
                if (Character.getNumericValue(date.charAt(date.length() - 1)) <= 4 && Character.getNumericValue(date.charAt(date.length() - 1)) != 0
                        && (date.length() < 2 || date.charAt(date.length() - 2) != '1')) {
                    if (Character.getNumericValue(date.charAt(date.length() - 1)) == 1) {
                        return date + " год";
                    } else {
                        return date + " года";
                    }
                } else {
                    return date + " лет";
                }
            }
        } catch (ParseException e) {
        }
        return defaultValue;
    }

    /**
     * Returns manValue when sex is "1" and womanValue when it is "0". Any other value, including
     * null and UNKNOWN, returns defaultValue.
     */
    public String getSex(String defaultValue, String manValue, String womanValue) {
        return !isMale() ? isFemale() ? womanValue : defaultValue : manValue;
    }

    public boolean isMale() {
        return MALE.equals(sex);
    }

    public boolean isFemale() {
        return FEMALE.equals(sex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor, and the two must match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(birthDay);
        dest.writeString(height);
        dest.writeString(avatar);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(targetWeight);
        dest.writeString(startWeight);
        dest.writeString(weight);
        dest.writeString(smallAvatar);
        dest.writeString(sex);
        dest.writeString(registrationDate);
        dest.writeString(isPremium);
        dest.writeString(phone);
    }

    /**
     * Both name getters return "" for null, so the combined name is a single space only when both
     * parts are empty, and only that case returns unknownName. A first name of "Anna" with no last
     * name returns "Anna " with a trailing space.
     */
    public String getUserFullName(String unknownName) {
        String name = getFirstName() + " " + getLastName();
        return name.length() > 1 ? name : unknownName;
    }

    /**
     * isEmpty and isLogged are exact opposites, and both depend only on whether email is null or
     * empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(email);
    }

    /**
     * Android uses this creator to rebuild a User from a Parcel. It hands the Parcel to the
     * protected constructor, which reads the fields.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public Date getRegistrationDate() {
        // Only the first 10 characters (yyyy-MM-dd) are parsed. A missing, short or unparsable
        // date returns the current date instead of throwing.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            String formatData = registrationDate != null && registrationDate.length() >= 10 ? registrationDate.substring(0, 10) : "";
            return df.parse(formatData);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    /**
     * Returns the raw stored string, which may be null, unlike getRegistrationDate, which always
     * returns a Date.
     */
    public String getRegistrationDateString() {
        return registrationDate;
    }

    /**
     * Only the exact string "1" counts as premium. Null or any other value returns false.
     */
    public boolean getIsPremiumAccount() {
        return isPremium != null && isPremium.equals(premiumAccount);
    }

    private void setPremiumAccount(boolean isPremium) {
        this.isPremium = isPremium ? premiumAccount : noPremiumAccount;
    }

    public boolean isLogged() {
        return !TextUtils.isEmpty(email);
    }
}
