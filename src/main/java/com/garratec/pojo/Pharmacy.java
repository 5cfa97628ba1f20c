/*
 * Maps a pharmacy_list reply into pharmacy entries, each with an int id and name, address, city,
 * zip, telephone and fax strings. The list is empty rather than null when the key is absent.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Pharmacy {
    @SerializedName("success")
    public boolean success;

    @SerializedName("pharmacy_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    public class Pojo implements Serializable {
        @SerializedName("pharmacy_id")
        public int pharmacy_id;

        @SerializedName("pharmacy_name")
        public String pharmacy_name;

        @SerializedName("address")
        public String address;

        @SerializedName("city")
        public String city;

        @SerializedName("zip")
        public String zip;

        @SerializedName("telephone")
        public String telephone;

        @SerializedName("fax")
        public String fax;
    }
}
