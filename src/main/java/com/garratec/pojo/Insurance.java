/*
 * Maps an insurance reply into a list of policies. Each Pojo keeps the id as an int and every
 * other detail, monthly_payment included, as a string, so any arithmetic on those values needs
 * parsing first. MyJourney embeds this class under the Insurance key.
 */
package com.garratec.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Insurance {
    @SerializedName("success")
    public boolean success;

    /**
     * The list is empty rather than null when insurance_list is absent, since Gson fills this
     * class through its no-arg constructor.
     */
    @SerializedName("insurance_list")
    public ArrayList<Pojo> list = new ArrayList<>();

    public class Pojo implements Serializable {
        @SerializedName("insurance_id")
        public int insurance_id;

        @SerializedName("insurance_type")
        public String insurance_type;

        @SerializedName("covered_in_plan")
        public String covered_in_plan;

        @SerializedName("policy_number")
        public String policy_number;

        @SerializedName("policy_group")
        public String policy_group;

        @SerializedName("insurance_company_name")
        public String insurance_company_name;

        @SerializedName("phone")
        public String phone;

        @SerializedName("types_of_specialists")
        public String types_of_specialists;

        @SerializedName("doctors_visit")
        public String doctors_visit;

        @SerializedName("pay_for_medication")
        public String pay_for_medication;

        @SerializedName("monthly_payment")
        public String monthly_payment;
    }
}
