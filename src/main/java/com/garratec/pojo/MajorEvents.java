/*
 * Maps major-event replies: major_event_list, major_surgeries_list and major_event_details all use
 * one Pojo with an id, date, description, category and an int is_surgery field. MyJourney embeds
 * this class twice, under Major_events and Major_surgeries.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MajorEvents {
    @SerializedName("success")
    public boolean success;

    @SerializedName("major_event_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    @SerializedName("major_event_details")
    public Pojo pojo;

    @SerializedName("major_surgeries_list")
    public ArrayList<Pojo> surList = new ArrayList<>();

    public class Pojo implements Serializable {
        @SerializedName("major_events_id")
        public int major_events_id;

        @SerializedName("major_events_date")
        public String major_events_date;

        @SerializedName("major_events_description")
        public String major_events_description;

        /**
         * is_surgery is an int, not a boolean, so checks on it compare numbers.
         */
        @SerializedName("is_surgery")
        public int is_surgery;

        @SerializedName("major_events_category")
        public String major_events_category;
    }
}
