/*
 * Maps a first-diagnosis reply: first_diagnosed_list gives a list of entries and
 * first_diagnosed_details gives one, both using the nested Pojo with an int id and a string date
 * and description.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FirstDiagnosed {
    @SerializedName("success")
    public boolean success;

    @SerializedName("first_diagnosed_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    @SerializedName("first_diagnosed_details")
    public Pojo pojo;

    public class Pojo implements Serializable {
        @SerializedName("first_diagnosed_id")
        public int first_diagnosed_id;

        @SerializedName("first_diagnosed_date")
        public String first_diagnosed_date;

        @SerializedName("first_diagnosed_description")
        public String first_diagnosed_description;
    }
}
