/*
 * Gson model of a response whose doctor_specialist key holds a list of objects, each repeating
 * that key for a single string.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Speciality {

    @SerializedName("success")
    public boolean success;

    @SerializedName("doctor_specialist")
    public ArrayList<Pojo> list = new ArrayList<>();

    public class Pojo implements Serializable{

        @SerializedName("doctor_specialist")
        public String doctor_specialist;
    }
}
