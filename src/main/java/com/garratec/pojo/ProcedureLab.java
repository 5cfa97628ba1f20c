/*
 * Maps procedure and lab replies: two lists and one details object, all holding Pojo records with
 * an int id and string date, name, type, value, report and note. MyJourney embeds this class under
 * procedures_lab.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProcedureLab {
    @SerializedName("success")
    public boolean success;

    @SerializedName("procedures_labs_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    /**
     * procedures_lab_list differs from procedures_labs_list by one letter, and Gson matches keys
     * exactly, so each key fills only its own field.
     */
    @SerializedName("procedures_lab_list")
    public ArrayList<Pojo> pList = new ArrayList<>();

    @SerializedName("procedures_labs_details")
    public Pojo pojo;

    public class Pojo implements Serializable {
        @SerializedName("procedures_labs_id")
        public int procedures_labs_id;

        @SerializedName("date")
        public String date;

        @SerializedName("name")
        public String name;

        @SerializedName("type")
        public String type;

        @SerializedName("value")
        public String value;

        @SerializedName("report")
        public String report;

        @SerializedName("note")
        public String note;
    }
}
