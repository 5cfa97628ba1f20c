/*
 * Maps doctor-related replies from JSON: a doctor list, one doctor's details, and four separate
 * name lists under doctor_first_name, doctor_last_name, first_last_name and LastName. Every list
 * and the details object use the static nested Pojo, whose fields cover contact, visit, address
 * and permission data; a given reply may fill only some of them. MyJourney embeds this class under
 * its Doctors key.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Doctors {

    @SerializedName("success")
    public boolean success;

    @SerializedName("doctor_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    @SerializedName("doctor_details")
    public Pojo pojo;

    /**
     * These four name lists come from different keys but share the Pojo type, so an entry has only
     * the fields its JSON object carries and the rest stay at their defaults.
     */
    @SerializedName("doctor_first_name")
    public ArrayList<Pojo> fNameList = new ArrayList<>();

    @SerializedName("doctor_last_name")
    public ArrayList<Pojo> lNameList = new ArrayList<>();

    @SerializedName("first_last_name")
    public ArrayList<Pojo> mFNameList = new ArrayList<>();

    @SerializedName("LastName")
    public ArrayList<Pojo> mLNameList = new ArrayList<>();

    /**
     * Because Pojo is static, it has its own no-arg constructor that Gson can call, so
     * doctor_user_id is empty rather than null when its key is missing.
     */
    public static class Pojo implements Serializable {
        @SerializedName("doctor_user_id")
        public String doctor_user_id = "";

        @SerializedName("doctor_id")
        public String doctor_id;

        @SerializedName("receiver_id")
        public String receiver_id;

        @SerializedName("email_address")
        public String email_address;

        @SerializedName("first_name")
        public String first_name;

        @SerializedName("last_name")
        public String last_name;

        @SerializedName("doctor_specialist")
        public String doctor_specialist;

        @SerializedName("doctor_assistent_name")
        public String doctor_assistant;

        @SerializedName("doctor_reason")
        public String doctor_reason;

        @SerializedName("doctor_first_visit_date")
        public String doctor_first_visit_date;

        @SerializedName("doctor_last_visit_date")
        public String doctor_last_visit_date;

        @SerializedName("doctor_address")
        public String doctor_address;

        @SerializedName("doctor_city")
        public String doctor_city;

        @SerializedName("doctor_zip")
        public String doctor_zip;

        @SerializedName("doctor_phone")
        public String doctor_phone;

        @SerializedName("doctor_first_name")
        public String doctor_first_name;

        @SerializedName("doctor_last_name")
        public String doctor_last_name;

        @SerializedName("is_Permission")
        public int is_Permission;

        @SerializedName("permission_status")
        public String permission_status;

        @SerializedName("doctor_status")
        public String doctor_status;
    }
}
