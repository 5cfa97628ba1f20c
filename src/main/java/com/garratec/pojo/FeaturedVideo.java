/*
 * Maps the learn_featured_videos reply into a list of Pojo entries, each holding only a video URL
 * string and an image string. The list is empty, not null, when the key is absent.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FeaturedVideo {
    @SerializedName("success")
    public boolean success;

    @SerializedName("learn_featured_videos")
    public ArrayList<Pojo> list = new ArrayList<>();

    public class Pojo implements Serializable {
        @SerializedName("video_url")
        public String video_url;

        @SerializedName("video_image")
        public String video_image;
    }
}
