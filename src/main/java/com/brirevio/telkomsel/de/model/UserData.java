/*
 * Gson model of the signed-in user. Every field is exposed, so serializing the object writes its
 * whole state, the token included. Only four fields have setters (auth_token, phoneNumber, quota,
 * email); the rest change only when a new object is parsed.
 */
package com.brirevio.telkomsel.de.model;

import com.brirevio.telkomsel.de.model.quota.Quota;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Logged-in user: the profile "data" object plus the auth token (from login) and the quota
 * (from the quota request). The whole object is stored in prefs, so no field is transient.
 */
public class UserData {

    @SerializedName("auth_token")
    @Expose
    private String auth_token;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("quota")
    @Expose
    private Quota quota;
    /**
     * Balance has no setter, so it stays as parsed until the object is replaced.
     */
    @SerializedName("balance")
    @Expose
    private Balance balance;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * The getter never returns null.
     */
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Primitive boolean: a missing email_verified_status key reads as false, meaning unverified.
     */
    @SerializedName("email_verified_status")
    @Expose
    private boolean emailVerifiedStatus;
    /**
     * "male" or "female".
     */
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * Date as "yyyy-MM-dd".
     */
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    /**
     * City name, matched against the domisili names.
     */
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * The getter never returns null.
     */
    @SerializedName("minat")
    @Expose
    private List<Minat> minat;
    @SerializedName("about_me")
    @Expose
    private String aboutMe;
    @SerializedName("school")
    @Expose
    private String school;
    /**
     * The key is spelled martial_status, and the JSON must use that exact spelling for the value
     * to load.
     */
    @SerializedName("martial_status")
    @Expose
    private String martialStatus;

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Quota getQuota() {
        return quota;
    }

    /**
     * Replaces the whole Quota object; passing null clears it.
     */
    public void setQuota(Quota quota) {
        this.quota = quota;
    }

    public Balance getBalance() {
        return balance;
    }

    public String getFullName() {
        return fullName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    /**
     * A null email becomes an empty string, so callers can use isEmpty() to decide whether an
     * address exists. setEmail(null) still stores null, and this getter hides it.
     */
    public String getEmail() {
        if (email == null) {
            return "";
        }
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getEmailVerifiedStatus() {
        return emailVerifiedStatus;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCity() {
        return city;
    }

    /**
     * When minat is null, each call returns a new empty ArrayList that is not stored, so adding to
     * it changes nothing here. When minat is set, the stored list itself is returned and changes
     * to it stick.
     */
    public List<Minat> getMinat() {
        if (minat == null) {
            return new ArrayList<>();
        }
        return minat;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getSchool() {
        return school;
    }

    public String getMartialStatus() {
        return martialStatus;
    }
}
