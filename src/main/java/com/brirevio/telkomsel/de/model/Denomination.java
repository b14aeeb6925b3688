/*
 * Model for one purchasable denomination, which Gson fills from JSON and which can pass between
 * Android components as a Parcelable. writeToParcel writes the six fields with writeValue in a
 * fixed order. The Parcel constructor reads them back in that same order, so both must change
 * together whenever a field is added, removed or reordered. CREATOR is the entry point Android
 * uses to rebuild instances.
 */
package com.brirevio.telkomsel.de.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Denomination implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("item_code")
    @Expose
    private String itemCode;
    @SerializedName("denomination")
    @Expose
    private Integer denomination;
    @SerializedName("currency_name")
    @Expose
    private String currencyName;
    @SerializedName("price")
    @Expose
    private Integer price;
    /**
     * Unlike price, this is a String, so it is parcelled and cast back as a String.
     */
    @SerializedName("discounted_price")
    @Expose
    private String discountedPrice;


    /**
     * Reads in writeToParcel's order: id, itemCode, denomination, currencyName, price,
     * discountedPrice. Fields written as null come back as null. Swapping two reads of different
     * types, such as itemCode and denomination, would throw ClassCastException at the cast.
     */
    protected Denomination(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        itemCode = (String) in.readValue(String.class.getClassLoader());
        denomination = (Integer) in.readValue(Integer.class.getClassLoader());
        currencyName = (String) in.readValue(String.class.getClassLoader());
        price = (Integer) in.readValue(Integer.class.getClassLoader());
        discountedPrice = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Used when building an instance without a Parcel; every field starts null.
     */
    public Denomination() {
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The itemCode
     */
    public String getItemCode() {
        return itemCode;
    }

    /**
     * @param itemCode The item_code
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * @return The denomination
     */
    public Integer getDenomination() {
        return denomination;
    }

    /**
     * @param denomination The denomination
     */
    public void setDenomination(Integer denomination) {
        this.denomination = denomination;
    }

    /**
     * @return The currencyName
     */
    public String getCurrencyName() {
        return currencyName;
    }

    /**
     * @param currencyName The currency_name
     */
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * @return The price
     */
    public Integer getPrice() {
        return price;
    }

    /**
     * @param price The price
     */
    public void setPrice(Integer price) {
        this.price = price;
    }

    /**
     * @return The discountedPrice
     */
    public String getDiscountedPrice() {
        return discountedPrice;
    }

    /**
     * @param discountedPrice The discounted_price
     */
    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    /**
     * Android looks up this static field by name when unmarshalling. createFromParcel delegates to
     * the Parcel constructor, and newArray allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<Denomination> CREATOR = new Parcelable.Creator<Denomination>() {
        @Override
        public Denomination createFromParcel(Parcel in) { return new Denomination(in); }
        @Override
        public Denomination[] newArray(int size) {
            return new Denomination[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags. writeValue tags each value with its type, including null, which is what lets
     * the constructor read it back with readValue.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(itemCode);
        dest.writeValue(denomination);
        dest.writeValue(currencyName);
        dest.writeValue(price);
        dest.writeValue(discountedPrice);
    }


}
