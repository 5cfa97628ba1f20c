/*
 * Maps one combined reply from JSON. Four score series, hbi_score, phq9_score, sccai_score and
 * sibdq_score, each map the months Jan to Dec to lists of Data points holding a date and a total,
 * and user_details gives names and age. The remaining fields embed whole reply classes from this
 * package, such as Doctors, ProcedureLab, Allergies and Medicine, so each nested object is parsed
 * with the same keys that class uses on its own.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyJourney {
    @SerializedName("success")
    public boolean success;

    @SerializedName("hbi_score")
    public Months hbi_score;

    @SerializedName("phq9_score")
    public Months phq9_score;

    @SerializedName("sccai_score")
    public Months sccai_score;

    @SerializedName("sibdq_score")
    public Months sibdq_score;

    @SerializedName("user_details")
    public ArrayList<UserDetails> list = new ArrayList<>();

    /**
     * This is the top-level com.garratec.pojo.Doctors, not Medicine.Doctors; the nested type applies
     * only inside Medicine.
     */
    @SerializedName("Doctors")
    public Doctors doctors;

    @SerializedName("procedures_lab")
    public ProcedureLab lab;

    @SerializedName("immunization_category")
    public ArrayList<Immunizations.Category> immunization = new ArrayList<>();

    @SerializedName("Allergies")
    public Allergies allergies;

    @SerializedName("Insurance")
    public Insurance insurance;

    @SerializedName("medication_history")
    public Medicine medicine;

    @SerializedName("Major_events")
    public MajorEvents majorEvent;

    /**
     * Both Major_events and Major_surgeries use MajorEvents, so each nested object fills whichever
     * of list, surList or pojo its own keys name.
     */
    @SerializedName("Major_surgeries")
    public MajorEvents majorSurguries;

    @SerializedName("eim")
    public Eim eim;

    public class UserDetails implements Serializable {
        @SerializedName("first_name")
        public String first_name;

        @SerializedName("last_name")
        public String last_name;

        @SerializedName("age")
        public String age;
    }

    public class Data implements Serializable {
        /**
         * Gson matches keys exactly, so appoinment_date must keep this spelling; total is a
         * string, so any numeric use needs parsing.
         */
        @SerializedName("appoinment_date")
        public String appoinment_date;

        @SerializedName("total")
        public String total;
    }

    /**
     * A month whose key is absent stays null, since none of these twelve lists has an initializer.
     */
    public class Months implements Serializable {
        @SerializedName("Jan")
        public ArrayList<Data> Jan;

        @SerializedName("Feb")
        public ArrayList<Data> Feb;

        @SerializedName("Mar")
        public ArrayList<Data> Mar;

        @SerializedName("Apr")
        public ArrayList<Data> Apr;

        @SerializedName("May")
        public ArrayList<Data> May;

        @SerializedName("Jun")
        public ArrayList<Data> Jun;

        @SerializedName("Jul")
        public ArrayList<Data> Jul;

        @SerializedName("Aug")
        public ArrayList<Data> Aug;

        @SerializedName("Sep")
        public ArrayList<Data> Sep;

        @SerializedName("Oct")
        public ArrayList<Data> Oct;

        @SerializedName("Nov")
        public ArrayList<Data> Nov;

        @SerializedName("Dec")
        public ArrayList<Data> Dec;
    }
}
