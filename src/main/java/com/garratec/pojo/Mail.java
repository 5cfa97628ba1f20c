/*
 * Maps a mailbox reply: inbox_messages and send_messages fill two lists of the same Pojo. Each
 * message holds an id, body, date, read status, first and last name, and subject, all as strings.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Mail {
    @SerializedName("success")
    public boolean success;

    @SerializedName("inbox_messages")
    public ArrayList<Pojo> inbox = new ArrayList<>();

    @SerializedName("send_messages")
    public ArrayList<Pojo> sendbox = new ArrayList<>();

    public class Pojo implements Serializable {
        @SerializedName("email_id")
        public String email_id;

        @SerializedName("message")
        public String message;

        @SerializedName("email_date")
        public String email_date;

        /**
         * read_unread_status is a string, so any check against it compares text values exactly as
         * the server sends them.
         */
        @SerializedName("read_unread_status")
        public String read_unread_status;

        @SerializedName("first_name")
        public String first_name;

        @SerializedName("last_name")
        public String last_name;

        @SerializedName("subject")
        public String subject;
    }
}
