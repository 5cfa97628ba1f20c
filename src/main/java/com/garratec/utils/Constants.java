package com.garratec.utils;

import com.garratec.pojo.Immunizations;
import com.garratec.pojo.Transition;

import java.util.ArrayList;

import retrofit2.Call;

public class Constants {

    /**
     * Base URL for RetrofitHelper; relative endpoint paths resolve against it. The system property
     * garratec.url points the app at another server, such as the replacement in stubs/server.
     */
    public static final String URL = System.getProperty("garratec.url", "https://app-server.example");

    /**
     * These static fields share state across screens only for the life of the process, and reset
     * to defaults when it restarts.
     */
    public static boolean isView;

    public static boolean showEim;

    public static boolean showAllergy;

    public static String formId = "";

    public static Transition transition;
    public static int current_transition;
    public static Immunizations immunizations;

    /**
     * stores custom request
     */
    public static ArrayList<CustomRequest> customRequests = new ArrayList<>();

    public static class CustomRequest {

        /**
         * store original call
         */
        public Call call;

        /**
         * store original callback
         */
        public RetrofitHelper.ConnectionCallBack callBack;
    }

    /**
     * Each value equals its constant name, so editing a value changes the key it refers to.
     */
    public static final String USER_IMAGE = "USER_IMAGE";
    public static final String USER_ID = "USER_ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_FIRST_NAME = "USER_FIRST_NAME";
    public static final String USER_LAST_NAME = "USER_LAST_NAME";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String USER_ROLE = "USER_ROLE";
    public static final String USER_PATIENT_ID = "USER_PATIENT_ID";
    public static final String USER_FCM = "USER_FCM";
}
