/*
 * Holds the JSON form of eight numbered reaction slots, each pairing an Integer value with a
 * Boolean touched flag under the keys react_N and react_N_touched. Gson fills and writes the
 * private fields by reflection using the serialized names, while the getters and setters just read
 * or replace single fields with no checks, so each slot stands alone.
 */
package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a boxed type, so a key missing from the JSON leaves its field null rather than 0
 * or false, and a caller that unboxes a getter result into int or boolean must check for null
 * first.
 */
public class Reaction {

    @Expose
    @SerializedName("react_0")
    private Integer react0;
    /**
     * Stored and serialized apart from react0, and nothing here keeps the two consistent, so true
     * alongside a null react0 is accepted.
     */
    @Expose
    @SerializedName("react_0_touched")
    private Boolean react0Touched;
    @Expose
    @SerializedName("react_1")
    private Integer react1;
    @Expose
    @SerializedName("react_1_touched")
    private Boolean react1Touched;
    @Expose
    @SerializedName("react_2")
    private Integer react2;
    @Expose
    @SerializedName("react_2_touched")
    private Boolean react2Touched;
    @Expose
    @SerializedName("react_3")
    private Integer react3;
    @Expose
    @SerializedName("react_3_touched")
    private Boolean react3Touched;
    @Expose
    @SerializedName("react_4")
    private Integer react4;
    @Expose
    @SerializedName("react_4_touched")
    private Boolean react4Touched;
    @Expose
    @SerializedName("react_5")
    private Integer react5;
    @Expose
    @SerializedName("react_5_touched")
    private Boolean react5Touched;
    @Expose
    @SerializedName("react_6")
    private Integer react6;
    @Expose
    @SerializedName("react_6_touched")
    private Boolean react6Touched;
    @Expose
    @SerializedName("react_7")
    private Integer react7;
    @Expose
    @SerializedName("react_7_touched")
    private Boolean react7Touched;

    /**
     * Returns the field as is, which may be null.
     */
    public Integer getReact0() {
        return react0;
    }

    public Boolean getReact0Touched() {
        return react0Touched;
    }

    public Integer getReact1() {
        return react1;
    }

    public Boolean getReact1Touched() {
        return react1Touched;
    }

    public Integer getReact2() {
        return react2;
    }

    public Boolean getReact2Touched() {
        return react2Touched;
    }

    public Integer getReact3() {
        return react3;
    }

    public Boolean getReact3Touched() {
        return react3Touched;
    }

    public Integer getReact4() {
        return react4;
    }

    public Boolean getReact4Touched() {
        return react4Touched;
    }

    public Integer getReact5() {
        return react5;
    }

    public Boolean getReact5Touched() {
        return react5Touched;
    }

    public Integer getReact6() {
        return react6;
    }

    public Boolean getReact6Touched() {
        return react6Touched;
    }

    public Integer getReact7() {
        return react7;
    }

    public Boolean getReact7Touched() {
        return react7Touched;
    }

    /**
     * Setters assign without validation; a null value makes Gson leave the key out when writing
     * unless serializeNulls is enabled.
     */
    public void setReact0(Integer react0) {
        this.react0 = react0;
    }

    public void setReact0Touched(Boolean react0Touched) {
        this.react0Touched = react0Touched;
    }

    public void setReact1(Integer react1) {
        this.react1 = react1;
    }

    public void setReact1Touched(Boolean react1Touched) {
        this.react1Touched = react1Touched;
    }

    public void setReact2(Integer react2) {
        this.react2 = react2;
    }

    public void setReact2Touched(Boolean react2Touched) {
        this.react2Touched = react2Touched;
    }

    public void setReact3(Integer react3) {
        this.react3 = react3;
    }

    public void setReact3Touched(Boolean react3Touched) {
        this.react3Touched = react3Touched;
    }

    public void setReact4(Integer react4) {
        this.react4 = react4;
    }

    public void setReact4Touched(Boolean react4Touched) {
        this.react4Touched = react4Touched;
    }

    public void setReact5(Integer react5) {
        this.react5 = react5;
    }

    public void setReact5Touched(Boolean react5Touched) {
        this.react5Touched = react5Touched;
    }

    public void setReact6(Integer react6) {
        this.react6 = react6;
    }

    public void setReact6Touched(Boolean react6Touched) {
        this.react6Touched = react6Touched;
    }

    public void setReact7(Integer react7) {
        this.react7 = react7;
    }

    public void setReact7Touched(Boolean react7Touched) {
        this.react7Touched = react7Touched;
    }
}
