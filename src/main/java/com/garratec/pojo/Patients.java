/*
 * Maps name-lookup replies into four lists of the static Pojo, under doctor_first_name,
 * doctor_last_name, first_names and last_names. Each entry holds a doctor id, receiver id, email
 * and names, all as strings.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Patients {
    @SerializedName("success")
    public boolean success;

    @SerializedName("doctor_first_name")
    public ArrayList<Pojo> fNameList = new ArrayList<>();

    @SerializedName("doctor_last_name")
    public ArrayList<Pojo> lNameList = new ArrayList<>();

    @SerializedName("first_names")
    public ArrayList<Pojo> mFNameList = new ArrayList<>();

    @SerializedName("last_names")
    public ArrayList<Pojo> mLNameList = new ArrayList<>();

    /**
     * Because Pojo is static, Gson builds each entry through the class's own no-arg constructor
     * without needing a Patients instance.
     */
    public static class Pojo implements Serializable {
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
    }
}
