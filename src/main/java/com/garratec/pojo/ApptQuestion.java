/*
 * Maps a reply holding an appointment's questionnaire: the appointment id and four lists of
 * questions keyed SIBDQ, HBI, PHQ-9 and SCAI. Each question Pojo carries its own options list and
 * the current answer. Unannotated fields such as current_option_temp, isOpen and isAdded sit
 * beside this server data.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ApptQuestion {
    @SerializedName("success")
    public boolean success;

    @SerializedName("appoinment_id")
    public int appoinment_id;

    @SerializedName("SIBDQ")
    public ArrayList<Pojo> sibdq = new ArrayList<>();

    @SerializedName("HBI")
    public ArrayList<Pojo> hbi = new ArrayList<>();

    @SerializedName("PHQ-9")
    public ArrayList<Pojo> phq = new ArrayList<>();

    @SerializedName("SCAI")
    public ArrayList<Pojo> scai = new ArrayList<>();

    public class Pojo implements Serializable {
        @SerializedName("current_option_id")
        public String current_option_id;

        public String current_option_temp;

        @SerializedName("current_ans_id")
        public String current_ans_id;

        public String current_answer_temp;

        @SerializedName("current_ans")
        public String current_ans;

        @SerializedName("question_id")
        public int question_id;

        @SerializedName("question")
        public String question;

        @SerializedName("option_type")
        public String option_type;

        public boolean isOpen = false;

        public boolean isAdded = false;

        @SerializedName("options_list")
        public ArrayList<Option> options_list = new ArrayList<>();
    }

    /**
     * option_id is an int, while current_option_id and current_ans_id are Strings, so comparing an
     * option with the current answer needs a conversion.
     */
    public class Option implements Serializable {
        @SerializedName("option_id")
        public int option_id;

        @SerializedName("option")
        public String option;
    }
}
