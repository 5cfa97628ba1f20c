/*
 * Maps a goals reply: a goal_list of entries or a single goal_details entry, each Pojo holding an
 * int id, the goal text, a date string and an int notification value.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Goals {
    @SerializedName("success")
    public boolean success;

    @SerializedName("goal_details")
    public Pojo pojo;

    @SerializedName("goal_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    public class Pojo implements Serializable {
        @SerializedName("mygoal_id")
        public int mygoal_id;

        @SerializedName("mygoal")
        public String mygoal;

        @SerializedName("date")
        public String date;

        @SerializedName("notification")
        public int notification;
    }
}
