/*
 * Maps an appointments reply from JSON: a list of appointments, one appointment's details and a
 * question_list entry, all sharing one nested Pojo shape. Each Pojo carries the appointment's
 * basic fields, four score strings and four question lists that reuse ApptQuestion.Pojo, so
 * questions read here and in ApptQuestion have the same form.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Appointment {
    @SerializedName("success")
    public boolean success;

    @SerializedName("appointment_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    /**
     * Gson matches keys exactly, so appoinment_details must stay spelled the way the server sends
     * it.
     */
    @SerializedName("appoinment_details")
    public Pojo pojo;

    @SerializedName("question_list")
    public Pojo qList;

    public class Pojo implements Serializable {
        @SerializedName("appointment_id")
        public int appointment_id;

        @SerializedName("appointment_date")
        public String appointment_date;

        @SerializedName("appointment_time")
        public String appointment_time;

        @SerializedName("appointment_reason")
        public String appointment_reason;

        @SerializedName("doctor_name")
        public String doctor_name;

        @SerializedName("diagnosed_name")
        public String diagnosed_name;

        @SerializedName("SIBDQ_score")
        public String SIBDQ_score;

        @SerializedName("HBI_score")
        public String HBI_score;

        /**
         * PHQ-9 is not a legal Java name, which is why the key is set here and the field is named
         * PHQ_score.
         */
        @SerializedName("PHQ-9_score")
        public String PHQ_score;

        @SerializedName("SCAI_score")
        public String SCAI_score;

        @SerializedName("SIBDQ")
        public ArrayList<ApptQuestion.Pojo> sibdq = new ArrayList<>();

        @SerializedName("HBI")
        public ArrayList<ApptQuestion.Pojo> hbi = new ArrayList<>();

        @SerializedName("PHQ-9")
        public ArrayList<ApptQuestion.Pojo> phq = new ArrayList<>();

        @SerializedName("SCAI")
        public ArrayList<ApptQuestion.Pojo> scai = new ArrayList<>();
    }
}
