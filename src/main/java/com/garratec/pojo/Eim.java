/*
 * Maps an eim reply from JSON: the same success, msg and status fields as Allergies, plus either a
 * list of entries or one entry's details in the nested Pojo. MyJourney embeds it under the eim
 * key.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Eim {
    @SerializedName("success")
    public boolean success;

    @SerializedName("msg")
    public String message;

    @SerializedName("status")
    public int status;

    @SerializedName("eim_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    @SerializedName("eim_details")
    public Pojo pojo;

    public class Pojo implements Serializable {
        @SerializedName("eim_id")
        public int eim_id;

        @SerializedName("eim_name")
        public String eim_name;

        @SerializedName("eim_text")
        public String eim_text;

        /**
         * illness is an int, while the start and end dates beside it are kept as strings.
         */
        @SerializedName("illness")
        public int illness;

        @SerializedName("start_date")
        public String start_date;

        @SerializedName("end_date")
        public String end_date;
    }
}
