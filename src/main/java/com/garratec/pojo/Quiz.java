/*
 * Gson model of a quiz response: a success flag, a list of categories with id and name, and a list
 * of questions, each holding its answer options. Questions also carry givenAnswer and
 * correctAnswer, which have no @SerializedName, so Gson fills them only if the JSON has keys with
 * those exact names.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Quiz {

    @SerializedName("success")
    public boolean success;

    /**
     * When the key is missing from the JSON, the list stays empty rather than null.
     */
    @SerializedName("quiz_category")
    public ArrayList<Category> catList = new ArrayList<>();

    @SerializedName("quiz_questions")
    public ArrayList<Questions> queList = new ArrayList<>();

    public class Category implements Serializable{

        @SerializedName("quizzes_cat_id")
        public int quizzes_cat_id;

        @SerializedName("quizzes_category")
        public String quizzes_category;
    }

    /** Static with a default constructor, so Gson runs these initializers: answers start as "". */
    public static class Questions implements Serializable {

        @SerializedName("quizzes_question")
        public String quizzes_question;

        @SerializedName("answers")
        public ArrayList<Answers> ansList = new ArrayList<>();

        public String givenAnswer = "";

        public String correctAnswer = "";
    }

    public class Answers implements Serializable {

        @SerializedName("quizzes_correct_option")
        public String quizzes_correct_option;

        @SerializedName("quizzes_option")
        public String quizzes_option;
    }
}
