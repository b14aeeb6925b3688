/*
 * Model for a payment error, which Gson fills from JSON and which can be carried in an Intent or
 * Bundle as a Parcelable. writeToParcel and the Parcel constructor handle the five fields in one
 * fixed order: id, status, errorDescription, printedAmount, errorCode. Any change to the fields
 * must keep those two methods in step.
 */
package com.brirevio.telkomsel.de.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentError implements Parcelable
{

    /**
     * A String here, while printedAmount and errorCode are boxed Integers, so all of these may be
     * null when the JSON omits them.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("error_description")
    @Expose
    private String errorDescription;

    @SerializedName("printed_amount")
    @Expose
    private Integer printedAmount;

    @SerializedName("error_code")
    @Expose
    private Integer errorCode;

    /**
     * Reads in writeToParcel's order. printedAmount and errorCode are both Integer, so reading
     * them in swapped order would not throw but would silently exchange the two numbers.
     */
    protected PaymentError(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        errorDescription = (String) in.readValue(String.class.getClassLoader());
        printedAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        errorCode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Used when building an instance by hand or without a Parcel; every field starts null.
     */
    public PaymentError() {
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }
/**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The errorDescription
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * @param errorDescription The error_description
     */
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    /**
     * @return The printedAmount
     */
    public Integer getPrintedAmount() {
        return printedAmount;
    }

    /**
     * @param printedAmount The printed_amount
     */
    public void setPrintedAmount(Integer printedAmount) {
        this.printedAmount = printedAmount;
    }

    /**
     * @return The errorCode
     */
    public Integer getErrorCode() {
        return errorCode;
    }

    /**
     * @param errorCode The error_code
     */
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Android finds this static field by name. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an empty array of the given size.
     */
    public static final Parcelable.Creator<PaymentError> CREATOR = new Parcelable.Creator<PaymentError>() {
        @Override
        public PaymentError createFromParcel(Parcel in) { return new PaymentError(in); }
        @Override
        public PaymentError[] newArray(int size) {
            return new PaymentError[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags. writeValue records each value's type and handles null, which is why the
     * reading side can use readValue and a cast.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(status);
        dest.writeValue(errorDescription);
        dest.writeValue(printedAmount);
        dest.writeValue(errorCode);
    }

}
