/*
 * Gson model of a transition response with three lists: categories, questions, and a second
 * category list read from another key. Each category carries its own nested question list, and
 * each question holds its options. Custom is a plain holder with no JSON mapping.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Transition {

    @SerializedName("success")
    public boolean success;

    @SerializedName("category_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    @SerializedName("question_list")
    public ArrayList<Question> queList = new ArrayList<>();

    @SerializedName("Transion_category_list")
    public ArrayList<Pojo> ansList = new ArrayList<>();

    public class Pojo implements Serializable{

        @SerializedName("cat_id")
        public int cat_id;

        @SerializedName("cat_name")
        public String cat_name;

        @SerializedName("category_name")
        public String category_name;

        /**
         * Matched to the JSON key exactly as written here, which differs from the question_list
         * key used at the top level.
         */
        @SerializedName("qustion_list")
        public ArrayList<Question> queList = new ArrayList<>();
    }

    public class Question implements Serializable{

        @SerializedName("question_id")
        public int question_id;

        @SerializedName("question")
        public String question;

        @SerializedName("answer")
        public String answer;

        @SerializedName("options")
        public ArrayList<Options> list = new ArrayList<>();

        public String selected;

    }

    public class Options implements Serializable{

        @SerializedName("option_id")
        public int option_id;

        @SerializedName("option")
        public String option;
    }

    public static class Custom{
        public String category;
        public String question;
        public String answer;
    }
}
