/*
 * Holds a server reply about allergies as Gson maps it from JSON: the success, msg and status
 * fields, plus either a list of entries or one entry's details, both in the same nested Pojo
 * shape.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Allergies {
    @SerializedName("success")
    public boolean success;

    @SerializedName("msg")
    public String message;

    @SerializedName("status")
    public int status;

    @SerializedName("allergies_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    @SerializedName("allergies_details")
    public Pojo pojo;

    public class Pojo implements Serializable {
        @SerializedName("allergies_id")
        public int allergies_id;

        @SerializedName("allergies_name")
        public String allergies_name;

        @SerializedName("allergies_reaction")
        public String allergies_reaction;

        @SerializedName("allergies_importance")
        public String allergies_importance;

        @SerializedName("allergies_duration")
        public String allergies_duration;

        @SerializedName("allergies_hospitalized")
        public String allergies_hospitalized;
    }
}
