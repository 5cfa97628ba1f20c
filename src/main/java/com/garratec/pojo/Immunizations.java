/*
 * Maps immunization replies into a three-level tree: immunization_category holds Category entries,
 * each Category lists immunization Pojo records, and each record lists its earlier doses as
 * OldDosage dates. One record's details come alone under immunization_details. MyJourney reuses
 * the Category list under the same key.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Immunizations {
    @SerializedName("success")
    public boolean success;

    @SerializedName("immunization_details")
    public Pojo pojo;

    @SerializedName("immunization_category")
    public ArrayList<Category> list = new ArrayList<>();

    public class Pojo implements Serializable {
        @SerializedName("immunizations_id")
        public int immunizations_id;

        @SerializedName("immunizations_title")
        public String immunizations_title;

        /**
         * Gson matches keys exactly, so iIlnesses_title must keep this spelling and case for the
         * field to be filled.
         */
        @SerializedName("iIlnesses_title")
        public String iIlnesses_title;

        @SerializedName("which_patients")
        public String which_patients;

        @SerializedName("question_status")
        public int question_status;

        @SerializedName("immunization_date")
        public String immunization_date;

        @SerializedName("last_dosage_date")
        public String last_dosage_date;

        @SerializedName("how_often")
        public String how_often;

        @SerializedName("immunization_ans_id")
        public String immunization_ans_id;

        /**
         * over_due_status is a primitive boolean, so it reads false when its key is absent.
         */
        @SerializedName("over_due_status")
        public boolean over_due_status;

        @SerializedName("old_dosage_dates")
        public ArrayList<OldDosage> list = new ArrayList<>();
    }

    /**
     * Because OldDosage is static, it needs no enclosing Immunizations instance and Gson can build
     * it through its own no-arg constructor.
     */
    public static class OldDosage implements Serializable {
        @SerializedName("old_dosage_date")
        public String old_dosage_date;
    }

    public class Category implements Serializable {
        @SerializedName("immunizations_cat_id")
        public int immunizations_cat_id;

        @SerializedName("immunizations_cat_name")
        public String immunizations_cat_name;

        @SerializedName("immunization_list")
        public ArrayList<Pojo> list = new ArrayList<>();
    }
}
