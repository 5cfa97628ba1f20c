/*
 * Maps medication replies from JSON. medication_list and medication_details give Pojo records with
 * dates, doctor id, dosage, stock and reminder fields, while doctor_list, pill_type_list and
 * dosage_unit_list supply nested Doctors entries and plain strings. The static dailyDosage list is
 * not part of any reply. MyJourney embeds this class under medication_history.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Medicine {

    /**
     * With Gson's default settings static fields are skipped, so dailyDosage is not filled from
     * JSON; it is null until assigned, and a single list is shared by every Medicine instance.
     */
    public static ArrayList<DailyDosage> dailyDosage;

    @SerializedName("success")
    public boolean success;

    @SerializedName("medication_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    /**
     * Doctors here resolves to the nested Medicine.Doctors, which shadows the top-level
     * com.garratec.pojo.Doctors inside this class.
     */
    @SerializedName("doctor_list")
    public ArrayList<Doctors> doctors;

    @SerializedName("pill_type_list")
    public ArrayList<String> types;

    @SerializedName("dosage_unit_list")
    public ArrayList<String> units;

    @SerializedName("medication_details")
    public Pojo pojo;

    public class Pojo implements Serializable {
        @SerializedName("medicine_id")
        public int medicine_id;

        @SerializedName("medicine_name")
        public String medicine_name;

        @SerializedName("start_date")
        public String start_date;

        @SerializedName("end_date")
        public String end_date;

        /**
         * doctor_id is an int, like Medicine.Doctors.doctor_id, so a record can be matched to a
         * doctor_list entry by equal ids.
         */
        @SerializedName("doctor_id")
        public int doctor_id;

        @SerializedName("how_it_help")
        public String how_it_help;

        @SerializedName("side_effect")
        public String side_effect;

        @SerializedName("pill_type")
        public String pill_type;

        @SerializedName("how_many_at_time")
        public String how_many_at_time;

        @SerializedName("dosage_unit")
        public String dosage_unit;

        @SerializedName("dosage_frequency")
        public String dosage_frequency;

        /**
         * daily_dosage_frequency is an int, and daily_dosage_times is a separate list with no
         * initializer, so it is null when its key is absent.
         */
        @SerializedName("daily_dosage_frequency")
        public int daily_dosage_frequency;

        @SerializedName("daily_dosage_times")
        public ArrayList<String> daily_dosage_times;

        @SerializedName("current_stock")
        public String current_stock;

        @SerializedName("refill_reminder_status")
        public int refill_reminder_status;

        @SerializedName("reminder_before")
        public String reminder_before;

        @SerializedName("notification")
        public int notification;
    }

    public static class DailyDosage implements Serializable {
        public String dosageDate = "";
    }

    public class Doctors implements Serializable {
        @SerializedName("doctor_id")
        public int doctor_id;

        @SerializedName("doctor_full_name")
        public String doctor_full_name;
    }
}
