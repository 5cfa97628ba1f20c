/*
 * Maps form replies from JSON. A form arrives as form_id plus question_list, where each Question
 * has a type, text, server answer and its own Option list. Past results arrive as form_results,
 * grouped by date into ResultPojo entries that hold ScorePojo scores, and download_pdf_list gives
 * name and path pairs.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Forms {
    @SerializedName("success")
    public boolean success;

    @SerializedName("form_id")
    public int form_id;

    @SerializedName("question_list")
    public ArrayList<Question> queList = new ArrayList<>();

    @SerializedName("form_results")
    public ArrayList<ResultPojo> result = new ArrayList<>();

    @SerializedName("download_pdf_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    public class Pojo implements Serializable {
        @SerializedName("pdf_name")
        public String pdf_name;

        @SerializedName("pdf_path")
        public String pdf_path;
    }

    public class Question implements Serializable {
        @SerializedName("question_id")
        public int question_id;

        @SerializedName("question_type")
        public String question_type;

        @SerializedName("question")
        public String question;

        @SerializedName("answer")
        public String answer;

        public String selected = "";

        @SerializedName("options")
        public ArrayList<Option> options;
    }

    public class Option implements Serializable {
        @SerializedName("option_id")
        public int option_id;

        @SerializedName("options")
        public String options;
    }

    public class ScorePojo implements Serializable {
        @SerializedName("form_type")
        public String form_type;

        @SerializedName("score")
        public String score;

        /**
         * form_id is a String here but an int on Forms itself, so matching a score to its form
         * needs a conversion.
         */
        @SerializedName("form_id")
        public String form_id;

        @SerializedName("result_date")
        public String result_date;
    }

    public class ResultPojo implements Serializable {
        @SerializedName("result_date")
        public String result_date;

        @SerializedName("results")
        public ArrayList<ScorePojo> resultScore = new ArrayList<>();
    }
}
