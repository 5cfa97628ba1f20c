/*
 * Gson model of a user-details response: a success flag and one nested Pojo with name, birth date,
 * contact and address fields. pojo stays null when user_details is missing.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User {

    @SerializedName("success")
    public boolean success;

    @SerializedName("user_details")
    public Pojo pojo;

    public class Pojo implements Serializable{

        @SerializedName("dob")
        public String dob;

        @SerializedName("email_address")
        public String email_address;

        /**
         * The only numeric field; Gson fails the parse if the value is not a whole number.
         */
        @SerializedName("eim_id")
        public int eim_id;

        @SerializedName("first_name")
        public String first_name;

        @SerializedName("last_name")
        public String last_name;

        /**
         * Phone numbers and zip are strings, so leading zeros and symbols survive.
         */
        @SerializedName("mobile")
        public String mobile;

        @SerializedName("nick_name")
        public String nick_name;

        @SerializedName("telephone")
        public String telephone;

        @SerializedName("city")
        public String city;

        @SerializedName("street")
        public String street;

        @SerializedName("zip")
        public String zip;
    }
}
