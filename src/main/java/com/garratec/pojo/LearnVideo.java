/*
 * Maps learning-topic replies: learn_topic fills list and search_results fills listSearch, both
 * with the same Pojo holding a topic's id, title, description, image, type, YouTube URL and
 * YouTube image.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LearnVideo {
    @SerializedName("success")
    public boolean success;

    @SerializedName("learn_topic")
    public ArrayList<Pojo> list = new ArrayList<>();

    @SerializedName("search_results")
    public ArrayList<Pojo> listSearch = new ArrayList<>();

    public class Pojo implements Serializable {
        /**
         * topic_id is kept as a String, so it compares as text rather than as a number.
         */
        @SerializedName("topic_id")
        public String topic_id;

        @SerializedName("topic_title")
        public String topic_title;

        @SerializedName("topic_description")
        public String topic_description;

        @SerializedName("topic_Image")
        public String topic_Image;

        @SerializedName("topic_type")
        public String topic_type;

        @SerializedName("topic_youtubeurl")
        public String topic_youtubeurl;

        @SerializedName("youtube_image")
        public String youtube_image;
    }
}
