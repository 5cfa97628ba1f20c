/*
 * Maps a patient_list reply into patient entries. Each entry pairs a permission id and a user id,
 * both ints, with the patient's city, names, email and an archive_status string.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LookAtPatient {
    @SerializedName("success")
    public boolean success;

    /**
     * Starts empty, so callers can iterate it even when patient_list is absent.
     */
    @SerializedName("patient_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    public class Pojo implements Serializable {
        @SerializedName("permission_id")
        public int permission_id;

        @SerializedName("user_id")
        public int user_id;

        @SerializedName("city")
        public String city;

        @SerializedName("first_name")
        public String first_name;

        @SerializedName("last_name")
        public String last_name;

        @SerializedName("email_address")
        public String email_address;

        @SerializedName("archive_status")
        public String archive_status;
    }
}
