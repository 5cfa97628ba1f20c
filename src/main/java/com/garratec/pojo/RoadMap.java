/*
 * Gson model of a roadmap response: a success flag and a list of entries, each with an id, title,
 * description, date and tbl_name. Every field except the id stays an unparsed string.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RoadMap {

    @SerializedName("success")
    public boolean success;

    @SerializedName("roadmap_result")
    public ArrayList<Pojo> list = new ArrayList<>();

    public class Pojo implements Serializable {

        @SerializedName("roadmap_id")
        public int roadmap_id;

        @SerializedName("roadmap_title")
        public String roadmap_title;

        @SerializedName("roadmap_description")
        public String roadmap_description;

        @SerializedName("roadmap_date")
        public String roadmap_date;

        @SerializedName("tbl_name")
        public String tbl_name;
    }
}
