/*
 * Declares the client side of an HTTP API as a Retrofit service interface. Each method describes
 * one POST request to a path under /api/, and Retrofit turns a call on its generated
 * implementation into a request whose body is built from the annotated parameters. Most methods
 * send application/x-www-form-urlencoded bodies whose keys come from the @Field names. A few send
 * multipart bodies with text parts and file parts, and a handful send no parameters at all. Every
 * method returns an unexecuted Call<ResponseBody>, so the caller chooses synchronous or
 * asynchronous execution and parses the raw response itself.
 */
package com.garratec.utils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit implements this interface at runtime, which is why no method has a body. Overloads are
 * allowed because Retrofit resolves each request from the exact method invoked. A same-named
 * method with a different argument count can therefore target a different path or send a different
 * set of keys.
 */
public interface API {
    public final String URLPrefix = "/api/";

    /**
     * Sends three form keys. Retrofit leaves out a key whose argument is null instead of sending
     * an empty value, so passing null for user_role drops it from the body. The returned Call can
     * be executed only once; clone it to retry, and close the ResponseBody after reading it.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "login.php")
    Call<ResponseBody>login(@Field("user_email") String user_email,
                                  @Field("user_password") String user_password,
                            @Field("user_role") String user_role
                            );

    @POST(URLPrefix + "forms.php?pdflist")
    Call<ResponseBody>forms(
    );

    /**
     * form_id and question_id are ints, which Retrofit writes as decimal text, so 12 becomes "12".
     * ans_id is a String and is passed through as given, so the caller controls its format.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "forms.php")
    Call<ResponseBody>formsAnsSave(@Field("form_id") int form_id,
                                   @Field("user_id") String user_id,
                                   @Field("question_id") int question_id,
                                   @Field("ans_id") String ans_id
    );

    /**
     * All three keys are Strings, so an id the caller holds as an int must be converted first.
     * Retrofit URL-encodes result, so characters such as & or = inside it cannot split the body
     * into extra keys.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "form-results.php")
    Call<ResponseBody>formResults(@Field("user_id") String user_id,
                                  @Field("form_id") String form_id,
                                  @Field("result") String result
    );

    /**
     * Overloads the no-argument forms. This version is form-encoded and posts to forms.php without
     * the fixed query, so which request goes out depends only on how many arguments the caller
     * passes.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "forms.php")
    Call<ResponseBody>forms(@Field("user_id") String user_id,
                            @Field("qus_type") String qus_type
    );

    /**
     * All four parameters are Strings, so swapping arguments at a call site compiles without
     * warning and sends each value under the wrong key.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "email-form-without-login.php")
    Call<ResponseBody>emailFormPdf(@Field("user_id") String user_id,
                         @Field("name") String name,
                                   @Field("form_id") String form_id,
                        @Field("email_address") String email_address
    );


    /**
     * Five-argument overload of emailPdf that posts to a different path from the four-argument
     * overload below. Adding or removing the form_id argument at a call site therefore changes the
     * endpoint, not just the body.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "email-transion-without-login.php")
    Call<ResponseBody> emailPdf(@Field("user_id") String user_id,
                         @Field("name") String name,
                                   @Field("form_id") String form_id,
                        @Field("email_address") String email_address,
                                @Field("module_name") String module_name
    );


    /**
     * Four-argument overload without form_id. Both overloads take only Strings, so the argument
     * count alone picks the path.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "email-pdf.php")
    Call<ResponseBody> emailPdf(@Field("user_id") String user_id,
                         @Field("name") String name,
                        @Field("email_address") String email_address,
                                @Field("module_name") String module_name
    );

    /**
     * user_role and action travel as ordinary form keys next to user_id. The interface does not
     * restrict their values, so the caller must supply the exact text for a profile read.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "user-profile.php")
    Call<ResponseBody>getProfile(@Field("user_id") String user_id,
                                 @Field("user_role") String user_role,
                                 @Field("action") String action
    );

    /**
     * Builds the same request as getProfile: same path, same three keys, same order. Changing one
     * of the two methods does not change the other.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "user-profile.php")
    Call<ResponseBody>doctorProfile(@Field("user_id") String user_id,
                                    @Field("user_role") String user_role,
                                    @Field("action") String action
    );

    /**
     * Thirteen-argument overload that includes dob and mobile, which the fifteen-argument overload
     * below lacks. Every parameter is a String, so the compiler checks only the count, and a call
     * with arguments in the wrong order still compiles.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "user-profile.php")
    Call<ResponseBody>updateProfile(@Field("user_id") String user_id,
                            @Field("first_name") String first_name,
                            @Field("last_name") String last_name,
                                    @Field("nick_name") String nick_name,  
                            @Field("email_address") String email_address,
                            @Field("dob") String dob,
                            @Field("telephone") String telephone,
                            @Field("mobile") String mobile,
                            @Field("street") String street,
                            @Field("city") String city,
                            @Field("zip") String zip,
                            @Field("user_role") String user_role,
                            @Field("action") String action
    );

    /**
     * Fifteen-argument overload that sends prefix, suffix, affiliation and speciality instead of
     * dob and mobile. It matches updateDoctorProfile key for key, so the two build identical
     * requests from identical arguments.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "user-profile.php")
    Call<ResponseBody>updateProfile(@Field("user_id") String user_id,
                                    @Field("first_name") String first_name,
                                    @Field("last_name") String last_name,
                                    @Field("nick_name") String nick_name,
                                    @Field("prefix") String prefix,
                                    @Field("suffix") String suffix,
                                    @Field("affiliation") String affiliation,
                                    @Field("speciality") String speciality,
                                    @Field("email_address") String email_address,
                                    @Field("telephone") String telephone,
                                    @Field("street") String street,
                                    @Field("city") String city,
                                    @Field("zip") String zip,
                                    @Field("user_role") String user_role,
                                    @Field("action") String action
    );

    /**
     * image is a String, so the picture is sent as text rather than as uploaded bytes.
     * uploadProfilePic is the method that sends image bytes, as a multipart part.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "social-login-register.php")
    Call<ResponseBody>socialLogin(@Field("first_name") String first_name,
                               @Field("last_name") String last_name,
                                   @Field("email_address") String email_address,
                                  @Field("image") String image,
                                  @Field("social_type") String social_type,
                                   @Field("user_role") String user_role
    );

    /**
     * The password travels URL-encoded in the form body, so it is not part of the request path or
     * query.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "register.php")
    Call<ResponseBody>register(@Field("first_name") String first_name,
                                  @Field("last_name") String last_name,
                                  @Field("email_address") String email_address,
                                  @Field("password") String password,
                                       @Field("user_role") String user_role
    );

    /**
     * Both the old and the new password go in the same body. The interface does no comparison or
     * validation, so checks such as matching a confirmation entry must run before the call.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "change-password.php")
    Call<ResponseBody>changePassword(@Field("user_id") String user_id,
                               @Field("old_password") String old_password,
                               @Field("new_password") String new_password
    );

    /**
     * status is a String, so a caller holding a boolean or an int must turn it into text first.
     * For String fields Retrofit does nothing beyond URL encoding.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "eim_status.php")
    Call<ResponseBody>eim_status(@Field("user_id") String user_id,
                               @Field("status") String status
    );

    //allergies_status.php
    //user_id   status
    @FormUrlEncoded
    @POST(URLPrefix + "allergies_status.php")
    Call<ResponseBody>allergies_status(@Field("user_id") String user_id,
                                 @Field("status") String status
    );

    /**
     * Sends only user_id, like the other list requests. The caller parses the whole list from the
     * raw ResponseBody.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "eim-list.php")
    Call<ResponseBody>eimList(@Field("user_id") String user_id
    );

    /**
     * Add, edit and delete for this record share add-edit-eim.php and differ only in the keys sent
     * and the action text the caller supplies; addEim sends no id key. illness is an int, so a
     * flag of 1 is written as "1".
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-eim.php")
    Call<ResponseBody>addEim(@Field("user_id") String user_id,
                             @Field("eim_name") String eim_name,
                             @Field("date") String date,
                             @Field("end_date") String end_date,
                                @Field("illness") int illness,
                                @Field("eim_text") String eim_text,
                                @Field("action") String action
    );

    /**
     * Same keys as addEim, plus edit_id in first position. A caller reusing addEim's argument list
     * must add the id at the front, not at the end.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-eim.php")
    Call<ResponseBody>editEim(@Field("edit_id") int edit_id,
                             @Field("user_id") String user_id,
                             @Field("eim_name") String eim_name,
                             @Field("date") String date,
                             @Field("end_date") String end_date,
                             @Field("illness") int illness,
                              @Field("eim_text") String eim_text,
                             @Field("action") String action
    );

    /**
     * Only the row id, the owner id and action are sent. delete_id is an int and user_id a String,
     * so swapping them at a call site fails to compile.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-eim.php")
    Call<ResponseBody>deleteEim(@Field("delete_id") int delete_id,
                                @Field("user_id") String user_id,
                                @Field("action") String action
    );

    /**
     * Single-key list request. Passing null for user_id makes Retrofit leave the key out, which
     * sends an empty form body.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "allergies-list.php")
    Call<ResponseBody>allergies_list(@Field("user_id") String user_id
    );

    /**
     * The path carries a fixed action query parameter, and the method also sends an action form
     * key. The request therefore holds action twice: once in the URL, fixed, and once in the body,
     * chosen by the caller.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-allergies.php?action=add")
    Call<ResponseBody>addAllergies(@Field("user_id") String user_id,
                                   @Field("allergies") String allergies,
                                   @Field("reaction") String reaction,
                                   @Field("duration") String duration,
                                   @Field("hospitalized") int hospitalized,
                                   @Field("importance") String importance,
                             @Field("action") String action
    );

    /**
     * No query text is fixed in this path, so action comes only from the body. user_id precedes
     * edit_id here, the reverse of editEim.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-allergies.php")
    Call<ResponseBody>editAllergies(@Field("user_id") String user_id,
                                   @Field("edit_id") int edit_id,
                                   @Field("allergies") String allergies,
                                   @Field("reaction") String reaction,
                                   @Field("duration") String duration,
                                   @Field("hospitalized") int hospitalized,
                                   @Field("importance") String importance,
                                  @Field("action") String action
    );

    /**
     * Sends the row id under the key deleteid, with no underscore, whereas the goal, event,
     * diagnosis and insurance deletes use delete_id. Code that builds this request by copying
     * another delete method would change the key.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-allergies.php")
    Call<ResponseBody>deleteAllergies(@Field("deleteid") int deleteid,
                                    @Field("user_id") String user_id,
                                    @Field("action") String action
    );




    /**
     * Both ids are Strings here, while formsAnsSave takes form_id as an int. For the same number
     * both produce the same text, so only the type at the call site differs.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "form-model.php")
    Call<ResponseBody>formModel(@Field("form_id") String form_id,
                                     @Field("form_type") String form_type

    );

    /**
     * notification is an int flag written as decimal text. date is free text, so whatever format
     * the caller uses is sent unchanged.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_goal.php")
    Call<ResponseBody> addGoal(@Field("user_id") String user_id,
                               @Field("mygoal") String mygoal,
                                  @Field("date") String date,
                                  @Field("notification") int notification,
                                  @Field("action") String action
    );

    /**
     * Same keys as addGoal, with edit_id inserted after user_id. mygoal, date and action are all
     * Strings, so the compiler does not catch them being passed in the wrong order.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_goal.php")
    Call<ResponseBody> editGoal(@Field("user_id") String user_id,
                               @Field("edit_id") int edit_id,
                               @Field("mygoal") String mygoal,
                               @Field("date") String date,
                               @Field("notification") int notification,
                               @Field("action") String action
    );

    /**
     * Single-key list request for the goals that the add, edit and delete goal methods maintain.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "goal_list.php")
    Call<ResponseBody> goalList(@Field("user_id") String user_id
    );

    /**
     * user_id precedes delete_id here, the reverse of deleteEim. The types differ, so a swapped
     * call fails to compile rather than sending the wrong keys.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_goal.php")
    Call<ResponseBody> deleteGoal(@Field("user_id") String user_id,
                                  @Field("delete_id") int delete_id,
                                  @Field("action") String action
    );

    /**
     * Lists from list-medication.php, while addMedicine and editMedicine post to
     * add-edit-medication.php.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "list-medication.php")
    Call<ResponseBody>medicineList(@Field("user_id") String user_id

    );

    /**
     * One-argument overload that sends only user_id. The three-argument overload below posts to
     * the same path with tbl_name and roadmap_id added, so the argument count decides which keys
     * the body holds.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "roadmap-new.php")
    Call<ResponseBody>roadmap(@Field("user_id") String user_id

    );

    /**
     * roadmap_id is an int and cannot be null, so it is always in the body. A value of 0 is sent
     * as "0", whereas a null String would be left out.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "roadmap-new.php")
    Call<ResponseBody>roadmap(@Field("user_id") String user_id,
                              @Field("tbl_name") String tbl_name,
                                     @Field("roadmap_id") int roadmap_id

    );

    /**
     * Lists the records that the three diagnosis methods below add, edit and delete.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "first_diagnosed_list.php")
    Call<ResponseBody> diagList(@Field("user_id") String user_id

    );

    /**
     * The date and the description are sent as given. The add, edit and delete methods for this
     * record all post to add_edit_first_diagnosed.php.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_first_diagnosed.php")
    Call<ResponseBody> addDiagnosis(@Field("user_id") String user_id,
                                    @Field("first_diagnosed_date") String first_diagnosed_date,
                              @Field("first_diagnosed_description") String first_diagnosed_description,
                                    @Field("action") String action
    );

    /**
     * Same keys as addDiagnosis, with the int edit_id placed after user_id.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_first_diagnosed.php")
    Call<ResponseBody> editDiagnosis(@Field("user_id") String user_id,
                                     @Field("edit_id") int edit_id,
                                     @Field("first_diagnosed_date") String first_diagnosed_date,
                               @Field("first_diagnosed_description") String first_diagnosed_description,
                                     @Field("action") String action
    );

    /**
     * Sends user_id, then the int delete_id, then action.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_first_diagnosed.php")
    Call<ResponseBody> deleteDiagnosis(@Field("user_id") String user_id,
                                     @Field("delete_id") int delete_id,
                                     @Field("action") String action
    );

    /**
     * Mixes types: the immunization id and question_status are ints, while immunization_ans_id and
     * the date are Strings. An answer id of 3 must therefore be passed as "3".
     */
    @FormUrlEncoded
    @POST(URLPrefix + "update-immunization.php")
    Call<ResponseBody>updateImmunizations(@Field("user_id") String user_id,
                                          @Field("immunization_id") int immunization_id,
                              @Field("immunization_ans_id") String immunization_ans_id,
                              @Field("immunization_date") String immunization_date,
                              @Field("question_status") int question_status,
                                          @Field("action") String action
    );

    /**
     * Single-key list request; the matching update goes through updateImmunizations.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "list-immunization.php")
    Call<ResponseBody>immunizationsList(@Field("user_id") String user_id

    );

    /**
     * Lists the records that the multipart add and edit methods below create. deleteProcedureLab
     * posts to their shared path with a form-encoded body.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "procedure_lab_list.php")
    Call<ResponseBody>procedureLabList(@Field("user_id") String user_id

    );

    /**
     * Same path, keys and order as lookAtPatient, so the two build identical requests; the view
     * and action values carry the difference between calls.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "look-at-patient.php")
    Call<ResponseBody>patientList(@Field("user_id") String user_id,
                                     @Field("view") String view,
                                  @Field("action") String action

    );

    /**
     * Identical in shape to patientList; either name produces the same body for the same
     * arguments.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "look-at-patient.php")
    Call<ResponseBody>lookAtPatient(@Field("user_id") String user_id,
                                  @Field("view") String view,
                                  @Field("action") String action

    );

    /**
     * String version of the request that patientJourney sends with ints. Retrofit writes an int as
     * its decimal text, so patientDetail with "7" and patientJourney with 7 put the same value in
     * the body.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "look-at-patient-details.php")
    Call<ResponseBody>patientDetail(@Field("user_id") String user_id,
                                    @Field("permission_id") String permission_id,
                                    @Field("year") String year
    );

    /**
     * Taking ints means a non-numeric value is rejected at compile time instead of being sent as
     * text; the path is the same as patientDetail's.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "look-at-patient-details.php")
    Call<ResponseBody>patientJourney(@Field("user_id") String user_id,
                                                @Field("permission_id") int permission_id,
                                                @Field("year") int year

    );

    /**
     * year is an int and is sent as its decimal digits; the path spelling stays exactly as
     * written.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "my-journy.php")
    Call<ResponseBody>myJourney(@Field("user_id") String user_id,
                                @Field("year") int year
    );


    /**
     * Single-key list request for the doctors that addDoctor and editDoctor maintain.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "doctor-list.php")
    Call<ResponseBody>doctorList(@Field("user_id") String user_id

    );

    /**
     * Sixteen keys, fifteen of them Strings; only doctor_status is an int, so the compiler catches
     * almost no ordering mistakes. doctor_is_permission is a String, so the caller decides how
     * that flag is written.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-doctor.php")
    Call<ResponseBody>addDoctor(@Field("user_id") String user_id,
                             @Field("doctor_user_id") String doctor_user_id,
                             @Field("first_name") String first_name,
                             @Field("last_name") String last_name,
                                @Field("doctor_specialist") String doctor_specialist,
                                @Field("doctor_assistent_name") String doctor_assistent_name,
                                @Field("doctor_phone") String doctor_phone,
                                @Field("doctor_first_visit_date") String doctor_first_visit_date,
                                @Field("doctor_last_visit_date") String doctor_last_visit_date,
                                @Field("doctor_status") int doctor_status,
                                @Field("doctor_address") String doctor_address,
                                @Field("doctor_city") String doctor_city,
                             @Field("doctor_zip") String doctor_zip,
                             @Field("doctor_reason") String doctor_reason,
                             @Field("doctor_is_permission") String doctor_is_permission,
                                @Field("action") String action
    );

    /**
     * Same keys as addDoctor, with edit_id added just before action. edit_id is a String here,
     * unlike the int edit ids of the other edit methods, so a numeric id must be converted before
     * the call.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-doctor.php")
    Call<ResponseBody>editDoctor(@Field("user_id") String user_id,
                              @Field("doctor_user_id") String doctor_user_id,
                              @Field("first_name") String first_name,
                              @Field("last_name") String last_name,
                              @Field("doctor_specialist") String doctor_specialist,
                              @Field("doctor_assistent_name") String doctor_assistent_name,
                              @Field("doctor_phone") String doctor_phone,
                              @Field("doctor_first_visit_date") String doctor_first_visit_date,
                              @Field("doctor_last_visit_date") String doctor_last_visit_date,
                              @Field("doctor_status") int doctor_status,
                              @Field("doctor_address") String doctor_address,
                              @Field("doctor_city") String doctor_city,
                                 @Field("doctor_zip") String doctor_zip,
                                 @Field("doctor_reason") String doctor_reason,
                                 @Field("doctor_is_permission") String doctor_is_permission,
                                 @Field("edit_id") String edit_id,
                                 @Field("action") String action
    );

    /**
     * Uses the key deleteid and takes it as a String. deleteid and user_id are adjacent Strings,
     * so swapping them compiles and sends each value under the other's key.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-doctor.php")
    Call<ResponseBody>deleteDoctor(@Field("deleteid") String deleteid,
                                 @Field("user_id") String user_id,
                                 @Field("action") String action
    );

    /**
     * Form-encoded request to suggest-video.php carrying only category. suggestVideo posts to the
     * same path with a multipart body, so the two requests differ in content type as well as in
     * keys.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "suggest-video.php")
    Call<ResponseBody> suggestVideoCategories(@Field("category") String category
    );


    /**
     * No parameters and no form encoding, so the POST carries an empty body.
     */
    @POST(URLPrefix + "learn.php")
    Call<ResponseBody> topicVideos(
    );

    /**
     * Another parameterless POST with an empty body; everything the caller needs comes back in the
     * response.
     */
    @POST(URLPrefix + "doctor-specialist.php")
    Call<ResponseBody> doctorSpecialist(
    );

    /**
     * Sends the id under appoinment_id, spelled as written. appointmentAnsUpdate and
     * deleteAppointement use apponment_id, and appointmentList uses appointment_id, so each
     * method's key must stay exactly as declared.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-next-apponment.php")
    Call<ResponseBody> apptQuestions(@Field("user_id") String user_id,
                                    @Field("appoinment_id") int appoinment_id,
                              @Field("question_type") String question_type
    );

    /**
     * Carries both the current answer id and the new option id, plus action. appointmentAnsSave
     * posts to the same path without current_ans_id, question_type or action.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-next-apponment.php")
    Call<ResponseBody> appointmentAnsUpdate(@Field("apponment_id") int apponment_id,
                                                @Field("user_id") String user_id,
                                      @Field("question_id") int question_id,
                                            @Field("question_type") String question_type,
                                            @Field("current_ans_id") String current_ans_id,
                               @Field("option_id") String option_id,
                                            @Field("action") String action
    );

    /**
     * One-argument overload that sends only user_id to next-appoinment-list.php.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "next-appoinment-list.php")
    Call<ResponseBody> appointmentList(@Field("user_id") String user_id
    );

    /**
     * Three-argument overload that adds appointment_id and diagnosed_name on the same path.
     * appointment_id is an int, so it is always present in this body.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "next-appoinment-list.php")
    Call<ResponseBody> appointmentList(@Field("user_id") String user_id,
                                       @Field("appointment_id") int appointment_id,
                                       @Field("diagnosed_name") String diagnosed_name
    );

    /**
     * Four keys only. The leading commas are just layout; parameter order still fixes the order of
     * keys in the body.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-next-apponment.php")
    Call<ResponseBody> appointmentAnsSave(
                                            @Field("appoinment_id") int appoinment_id
                                        ,@Field("user_id") String user_id
                                        ,@Field("question_id") int question_id
                                        ,@Field("option_id") String option_id

    );

    /**
     * Date and time travel as separate Strings in whatever format the caller builds. No id key is
     * sent, unlike editAppointment.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-next-apponment.php")
    Call<ResponseBody>addAppointment(@Field("user_id") String user_id,
                             @Field("doctor_name") String doctor_name,
                             @Field("appoinment_date") String appoinment_date,
                             @Field("appoinment_time") String appoinment_time,
                             @Field("why") String why,
                             @Field("action") String action
    );

    /**
     * Identifies the appointment by the int appoinment_id in first position, followed by the same
     * keys as addAppointment.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-next-apponment.php")
    Call<ResponseBody>editAppointment(@Field("appoinment_id") int appoinment_id,
                             @Field("user_id") String user_id,
                             @Field("doctor_name") String doctor_name,
                             @Field("appoinment_date") String appoinment_date,
                             @Field("appoinment_time") String appoinment_time,
                             @Field("why") String why,
                             @Field("action") String action
    );

    /**
     * Sends the int apponment_id before user_id and action; a swapped call fails to compile
     * because the types differ.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-next-apponment.php")
    Call<ResponseBody>deleteAppointement(@Field("apponment_id") int apponment_id,
                                @Field("user_id") String user_id,
                                @Field("action") String action
    );

    /**
     * Single-key list request for the events that addEvent and editEvent maintain.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "major_event_list.php")
    Call<ResponseBody>eventList(@Field("user_id") String user_id

    );

    /**
     * is_surgery is an int flag written as decimal text such as "0" or "1". The category and the
     * description are free text.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_event.php")
    Call<ResponseBody>addEvent(@Field("user_id") String user_id,
                                    @Field("major_events_date") String major_events_date,
                                    @Field("major_events_category") String major_events_category,
                                    @Field("major_events_description") String major_events_description,
                                    @Field("is_surgery") int is_surgery,
                                    @Field("action") String action
    );

    /**
     * Same keys as addEvent, with the int edit_id after user_id.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_event.php")
    Call<ResponseBody>editEvent(@Field("user_id") String user_id,
                                @Field("edit_id") int edit_id,
                               @Field("major_events_date") String major_events_date,
                               @Field("major_events_category") String major_events_category,
                               @Field("major_events_description") String major_events_description,
                               @Field("is_surgery") int is_surgery,
                               @Field("action") String action
    );

    /**
     * Sends user_id, delete_id and action to the shared event path.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_event.php")
    Call<ResponseBody>deleteEvent(@Field("user_id") String user_id,
                                    @Field("delete_id") int delete_id,
                                    @Field("action") String action
    );

    /**
     * Single-key list request for the policies maintained by the insurance methods below.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "insurance_list.php")
    Call<ResponseBody>insuranceList(@Field("user_id") String user_id

    );

    /**
     * Every key except user_id and action describes the policy, and all of them are Strings,
     * including monthly_payment. Amounts are therefore sent exactly as the caller formats them,
     * with no numeric handling here.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_insurance.php")
    Call<ResponseBody>addInsurance(@Field("user_id") String user_id,
                                 @Field("insurance_type") String insurance_type,
                                 @Field("insurance_company_name") String insurance_company_name,
                                 @Field("policy_number") String policy_number,
                                 @Field("policy_group") String policy_group,
                                 @Field("phone") String phone,
                                 @Field("types_of_specialists") String types_of_specialists,
                                 @Field("monthly_payment") String monthly_payment,
                                 @Field("doctors_visit") String doctors_visit,
                                 @Field("pay_for_medication") String pay_for_medication,
                                 @Field("covered_in_plan") String covered_in_plan,
                                 @Field("action") String action
    );

    /**
     * Same keys as addInsurance, with the int edit_id after user_id. Eleven adjacent Strings
     * follow it, so argument order is not checked by the compiler.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_insurance.php")
    Call<ResponseBody>editInsurance(@Field("user_id") String user_id,
                                   @Field("edit_id") int edit_id,
                                   @Field("insurance_type") String insurance_type,
                                   @Field("insurance_company_name") String insurance_company_name,
                                   @Field("policy_number") String policy_number,
                                   @Field("policy_group") String policy_group,
                                   @Field("phone") String phone,
                                   @Field("types_of_specialists") String types_of_specialists,
                                   @Field("monthly_payment") String monthly_payment,
                                   @Field("doctors_visit") String doctors_visit,
                                   @Field("pay_for_medication") String pay_for_medication,
                                   @Field("covered_in_plan") String covered_in_plan,
                                   @Field("action") String action
    );

    /**
     * Sends user_id, delete_id and action to add_edit_insurance.php.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_insurance.php")
    Call<ResponseBody>deleteInsurance(@Field("user_id") String user_id,
                                    @Field("delete_id") int delete_id,
                                    @Field("action") String action
    );

    /**
     * Form-encoded, while the add and edit methods for this path are multipart, so delete requests
     * go out with a different content type.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_procedure_lab.php")
    Call<ResponseBody> deleteProcedureLab(@Field("delete_id") int delete_id,
                                        @Field("user_id") String user_id,
                                        @Field("action") String action
    );



    /**
     * Multipart request. Each named RequestBody becomes one form-data part under that name, with
     * the content type the caller gave it. The unnamed document must be a MultipartBody.Part that
     * already carries its own part name and file name, such as one made with
     * MultipartBody.Part.createFormData. A null document is skipped and the text parts are still
     * sent.
     */
    @Multipart
    @POST(URLPrefix + "add_edit_procedure_lab.php")
    Call<ResponseBody> addProcedureLab(
            @Part("user_id") RequestBody user_id,
            @Part("name") RequestBody name,
            @Part("date") RequestBody date,
            @Part("type") RequestBody type,
            @Part("value") RequestBody value,
            @Part("note") RequestBody note,
            @Part("action") RequestBody action,
            @Part MultipartBody.Part document
    );


    /**
     * Seven-part overload with neither edit_id nor a file; it sends the same text parts as
     * addProcedureLab, just without the document.
     */
    @Multipart
    @POST(URLPrefix + "add_edit_procedure_lab.php")
    Call<ResponseBody> editWOProcedureLab(
            @Part("user_id") RequestBody user_id,
            @Part("name") RequestBody name,
            @Part("date") RequestBody date,
            @Part("type") RequestBody type,
            @Part("value") RequestBody value,
            @Part("note") RequestBody note,
            @Part("action") RequestBody action
    );


    /**
     * Eight-part overload that adds edit_id and still sends no file. Every parameter is a
     * RequestBody, so the count alone chooses between this and the seven-part form.
     */
    @Multipart
    @POST(URLPrefix + "add_edit_procedure_lab.php")
    Call<ResponseBody> editWOProcedureLab(
            @Part("user_id") RequestBody user_id,
            @Part("edit_id") RequestBody edit_id,
            @Part("name") RequestBody name,
            @Part("date") RequestBody date,
            @Part("type") RequestBody type,
            @Part("value") RequestBody value,
            @Part("note") RequestBody note,
            @Part("action") RequestBody action
    );

    /**
     * Same parts as the eight-part editWOProcedureLab, plus the document file part, for an edit
     * that comes with a new file.
     */
    @Multipart
    @POST(URLPrefix + "add_edit_procedure_lab.php")
    Call<ResponseBody> editWProcedureLab(
            @Part("user_id") RequestBody user_id,
            @Part("edit_id") RequestBody edit_id,
            @Part("name") RequestBody name,
            @Part("date") RequestBody date,
            @Part("type") RequestBody type,
            @Part("value") RequestBody value,
            @Part("note") RequestBody note,
            @Part("action") RequestBody action,
            @Part MultipartBody.Part document
    );

    /**
     * Eighteen keys. notification, doctor_id, daily_dosage_frequency and refill_reminder_status
     * are ints; all the others are Strings, including how_many_at_time and current_stock, so those
     * counts are sent exactly as the caller formats them.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-medication.php")
    Call<ResponseBody> addMedicine(@Field("user_id") String user_id,
                                   @Field("medicine_name") String medicine_name,
                                   @Field("dosage_frequency") String dosage_frequency,
                                   @Field("how_it_help") String how_it_help,
                                   @Field("side_effect") String side_effect,
                                   @Field("start_date") String start_date,
                                   @Field("end_date") String end_date,
                                   @Field("notification") int notification,
                                   @Field("doctor_id") int doctor_id,
                                   @Field("daily_dosage_frequency") int daily_dosage_frequency,
                                   @Field("daily_dosage_times") String daily_dosage_times,
                                   @Field("dosage_unit") String dosage_unit,
                                   @Field("how_many_at_time") String how_many_at_time,
                                   @Field("current_stock") String current_stock,
                                   @Field("refill_reminder_status") int refill_reminder_status,
                                   @Field("reminder_before") String reminder_before,
                                   @Field("pill_type") String pill_type,
                                   @Field("action") String action
    );


    /**
     * Same keys and types as addMedicine, with edit_id inserted after user_id. An int such as
     * doctor_id can never be null, so a 0 is sent as "0" rather than left out.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add-edit-medication.php")
    Call<ResponseBody> editMedicine(@Field("user_id") String user_id,
                                    @Field("edit_id") int edit_id,
                                   @Field("medicine_name") String medicine_name,
                                   @Field("dosage_frequency") String dosage_frequency,
                                   @Field("how_it_help") String how_it_help,
                                   @Field("side_effect") String side_effect,
                                   @Field("start_date") String start_date,
                                   @Field("end_date") String end_date,
                                   @Field("notification") int notification,
                                   @Field("doctor_id") int doctor_id,
                                   @Field("daily_dosage_frequency") int daily_dosage_frequency,
                                   @Field("daily_dosage_times") String daily_dosage_times,
                                   @Field("dosage_unit") String dosage_unit,
                                   @Field("how_many_at_time") String how_many_at_time,
                                   @Field("current_stock") String current_stock,
                                   @Field("refill_reminder_status") int refill_reminder_status,
                                   @Field("reminder_before") String reminder_before,
                                    @Field("pill_type") String pill_type,
                               @Field("action") String action
    );

    /**
     * Sends delete_id before user_id. The int and String types keep a swapped call from compiling.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_medication.php")
    Call<ResponseBody> deleteMedicine(@Field("delete_id") int delete_id,
                                      @Field("user_id") String user_id,
                                 @Field("action") String action
    );

    /**
     * Single-key list request for the pharmacies that the methods below add, edit and delete.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "pharmacy_list.php")
    Call<ResponseBody> pharmacyList(@Field("user_id") String user_id

    );

    /**
     * telephone and fax are Strings, so leading zeros and symbols such as + reach the body
     * unchanged.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_pharmacy.php")
    Call<ResponseBody> addPharmacy(@Field("user_id") String user_id,
                                   @Field("pharmacy_name") String pharmacy_name,
                                   @Field("address") String address,
                                   @Field("city") String city,
                                   @Field("zip") String zip,
                                   @Field("telephone") String telephone,
                                   @Field("fax") String fax,
                                   @Field("action") String action
    );

    /**
     * Same keys as addPharmacy, with the int edit_id after user_id.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_pharmacy.php")
    Call<ResponseBody> editPharmacy(@Field("user_id") String user_id,
                                   @Field("edit_id") int edit_id,
                                   @Field("pharmacy_name") String pharmacy_name,
                                   @Field("address") String address,
                                   @Field("city") String city,
                                   @Field("zip") String zip,
                                   @Field("telephone") String telephone,
                                   @Field("fax") String fax,
                                   @Field("action") String action
    );

    /**
     * Sends the int delete_id before user_id and action.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "add_edit_pharmacy.php")
    Call<ResponseBody> deletePharmacy(@Field("delete_id") int delete_id,
                                      @Field("user_id") String user_id,
                                    @Field("action") String action
    );


    /**
     * Retrofit URL-encodes messages and subject, so line breaks and symbols in the text arrive as
     * typed instead of being read as form separators.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "doctor-compos-mail.php")
    Call<ResponseBody> doctorComposeMail(@Field("user_id") String user_id,
                                    @Field("receiver_id") String receiver_id,
                                    @Field("messages") String messages,
                                    @Field("subject") String subject,
                                    @Field("email_address") String email_address,
                                    @Field("first_name") String first_name,
                                    @Field("last_name") String last_name
    );

    /**
     * Two-name overload for a name lookup. The one-argument overload below sends only first_name
     * to the same path.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "doctor-name-autocomplete.php")
    Call<ResponseBody> doctorNameAutocomplete(@Field("first_name") String first_name,
                                              @Field("last_name") String last_name
    );

    /**
     * One-name overload of doctorNameAutocomplete: same path, body holding first_name alone.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "doctor-name-autocomplete.php")
    Call<ResponseBody> doctorNameAutocomplete(@Field("first_name") String first_name
    );

    // patient names
    @FormUrlEncoded
    @POST(URLPrefix + "patient-names.php")
    Call<ResponseBody> patientFName(@Field("first_name") String first_name

    );

    /**
     * Same path as patientFName, with last_name added. The two use different names instead of
     * overloading, but the effect is the same: the keys sent decide the lookup.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "patient-names.php")
    Call<ResponseBody> patientLName(@Field("first_name") String first_name,
                                    @Field("last_name") String last_name
    );
    // inbox

    @FormUrlEncoded
    @POST(URLPrefix + "patient-inbox-mail.php")
    Call<ResponseBody> patientInbox(@Field("receiver_id") String receiver_id
    );

    /**
     * Sends the same receiver_id key as patientInbox, to a different path.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "doctor-inbox-mail.php")
    Call<ResponseBody> doctorInbox(@Field("receiver_id") String receiver_id
    );

    // sent mail

    @FormUrlEncoded
    @POST(URLPrefix + "patient-sendbox-mail.php")
    Call<ResponseBody> patientSendbox(@Field("sender_id") String sender_id
    );

    /**
     * Sends the same sender_id key as patientSendbox, to a different path.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "doctor-sendbox-mail.php")
    Call<ResponseBody> doctorSendbox(@Field("sender_id") String sender_id
    );

    // patient read email
    @FormUrlEncoded
    @POST(URLPrefix + "patient-email-details.php")
    Call<ResponseBody> mailread(@Field("inboxemail") String inboxemail
    );

    // Patient Compose email
    @FormUrlEncoded
    @POST(URLPrefix + "patient-compos-mail.php")
    Call<ResponseBody> patientMailCompose(@Field("sender_id") String sender_id,
                                          @Field("receiver_id") String receiver_id,
                                          @Field("first_name") String first_name,
                                          @Field("last_name") String last_name,
                                          @Field("email_address") String email_address,
                                          @Field("subject") String subject,
                                          @Field("messages") String messages
    );

    // Compose email Patient Name
    @FormUrlEncoded
    @POST(URLPrefix + "patient-compos-mail.php")
    Call<ResponseBody> dNameMailAutocomplete(@Field("first_name") String first_name,
                                             @Field("last_name") String last_name
    );

    /**
     * One-name overload on patient-compos-mail.php, the path patientMailCompose also posts to;
     * here the body holds only first_name.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "patient-compos-mail.php")
    Call<ResponseBody> dNameMailAutocomplete(@Field("first_name") String first_name
    );

    // First Name Autocomplete
    @FormUrlEncoded
    @POST(URLPrefix + "doctor-compos-mail.php")
    Call<ResponseBody> mPatientName(@Field("first_name") String first_name,
                                          @Field("last_name") String last_name
    );

    /**
     * One-name overload on doctor-compos-mail.php, the path doctorComposeMail also posts to; only
     * first_name is sent.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "doctor-compos-mail.php")
    Call<ResponseBody> mPatientName(@Field("first_name") String first_name
    );

    /**
     * Single-key request to medication-api-details.php, separate from the medication list path.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "medication-api-details.php")
    Call<ResponseBody> medicationDetails(@Field("user_id") String user_id
    );

    /**
     * Multipart upload. user_id is a text part, and image must be a MultipartBody.Part built with
     * its own form name and file name. The part's content type comes from the RequestBody the
     * caller wraps.
     */
    @Multipart
    @POST(URLPrefix + "upload-profile-image.php")
    Call<ResponseBody> uploadProfilePic(@Part("user_id") RequestBody user_id,
                                     @Part MultipartBody.Part image
    );

    // Quiz Category
    @POST(URLPrefix + "quiz-category.php")
    Call<ResponseBody> quizCatList(
    );

    // Quiz Question
    @FormUrlEncoded
    @POST(URLPrefix + "quiz-questions.php")
    Call<ResponseBody>quizQuestions(@Field("cat_id") int cat_id);

    // Contact Us
    @FormUrlEncoded
    @POST(URLPrefix + "contact-us.php")
    Call<ResponseBody>contactUs(@Field("user_id") String user_id,
                                @Field("first_name") String first_name,
                                @Field("last_name") String last_name,
                                @Field("email_address") String email_address,
                                @Field("phone") String phone,
                               @Field("message") String message

    );

    /**
     * Parameterless POST with an empty body, like topicVideos.
     */
    @POST(URLPrefix + "learn-featured-videos.php")
    Call<ResponseBody>featuredVideos(
    );

    /**
     * The search text goes in the form body under search and is URL-encoded, so spaces and symbols
     * in a query are sent intact.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "learn-search.php?search=al")
    Call<ResponseBody>searchVideos(@Field("search") String search
    );

    /**
     * Ten-parameter overload with one file part, video. The eleven-parameter overload below adds a
     * second file part, photo, to the same request.
     */
    @Multipart
    @POST(URLPrefix + "suggest-video.php")
    Call<ResponseBody> suggestVideo(
            @Part("user_id") RequestBody user_id,
            @Part("topic_title") RequestBody topic_title,
              @Part("topic_category") RequestBody topic_category,
              @Part("garratec_category") RequestBody garratec_category,
              @Part("topic_short_title") RequestBody topic_short_title,
              @Part("topic_short_description") RequestBody topic_short_description,
              @Part("topic_description") RequestBody topic_description,
                                   @Part("topic_url") RequestBody topic_url,
                              @Part("topic_type") RequestBody topic_type,
                              @Part MultipartBody.Part video
    );

    /**
     * Eleven-parameter overload carrying video and photo. Each MultipartBody.Part must hold its
     * own part name, and a null for either one skips that part while the rest are still sent.
     */
    @Multipart
    @POST(URLPrefix + "suggest-video.php")
    Call<ResponseBody> suggestVideo(
            @Part("user_id") RequestBody user_id,
            @Part("topic_title") RequestBody topic_title,
                                    @Part("topic_category") RequestBody topic_category,
                                    @Part("garratec_category") RequestBody garratec_category,
                                    @Part("topic_short_title") RequestBody topic_short_title,
                                    @Part("topic_short_description") RequestBody topic_short_description,
                                    @Part("topic_description") RequestBody topic_description,
                                    @Part("topic_url") RequestBody topic_url,
                                    @Part("topic_type") RequestBody topic_type,
                                    @Part MultipartBody.Part video,
                                    @Part MultipartBody.Part photo
    );

    /**
     * transion-ready.php is shared by several methods below. All except transitionsAnsSave send an
     * action key whose text the caller supplies.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "transion-ready.php")
    Call<ResponseBody> getTransitionCat(@Field("action") String action
    );

    /**
     * cat_id is an int sent as decimal text, together with the caller's action.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "transion-ready.php")
    Call<ResponseBody> transitionsQuestions(@Field("cat_id") int cat_id,
                                            @Field("action") String action
    );

    /**
     * The only method on this path without an action key. question_id and category_id are ints;
     * option_id and form_id are Strings.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "transion-ready.php")
    Call<ResponseBody> transitionsAnsSave(@Field("user_id") String user_id,
                                     @Field("question_id") int question_id,
                                     @Field("category_id") int category_id,
                                     @Field("option_id") String option_id,
                                      @Field("form_id") String form_id
    );

    /**
     * Sends user_id, form_id and action, all Strings, so their order at the call site is
     * unchecked.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "transion-ready.php")
    Call<ResponseBody> transitionsAns(@Field("user_id") String user_id,
                                           @Field("form_id") String form_id,
                                           @Field("action") String action
    );

    /**
     * dob is a String, so its format is whatever the caller builds. form_id and action follow the
     * personal details.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "transion-ready.php")
    Call<ResponseBody> addTransitionForm(@Field("user_id") String user_id,
                                     @Field("first_name") String first_name,
                                     @Field("last_name") String last_name,
                                     @Field("email_address") String email_address,
                                     @Field("about_illness") String about_illness,
                                     @Field("dob") String dob,
                                    @Field("form_id") String form_id,
                                    @Field("action") String action
    );

    /**
     * Sends only user_id and action to the shared path.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "transion-ready.php")
    Call<ResponseBody> getTransitionForm(@Field("user_id") String user_id,
                                          @Field("action") String action
    );

    /**
     * Key for key the same as the fifteen-argument updateProfile, but under its own name, so it
     * cannot be mistaken for the thirteen-argument overload by argument count.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "user-profile.php")
    Call<ResponseBody> updateDoctorProfile(@Field("user_id") String user_id,
                                     @Field("first_name") String first_name,
                                     @Field("last_name") String last_name,
                                     @Field("nick_name") String nick_name,
                                     @Field("prefix") String prefix,
                                     @Field("suffix") String suffix,
                                     @Field("affiliation") String affiliation,
                                     @Field("speciality") String speciality,
                                     @Field("email_address") String email_address,
                                     @Field("telephone") String telephone,
                                     @Field("street") String street,
                                     @Field("city") String city,
                                     @Field("zip") String zip,
                                     @Field("user_role") String user_role,
                                     @Field("action") String action
    );

    /**
     * quicknote carries free text from the sender alongside the recipient's name and email
     * address.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "send-website.php")
    Call<ResponseBody> sendWebsite(@Field("user_id") String user_id,
                                     @Field("first_name") String first_name,
                                   @Field("last_name") String last_name,
                                   @Field("email_address") String email_address,
                                   @Field("quicknote") String quicknote
    );

    /**
     * Takes the same five values as sendWebsite but in a different order, with quicknote and
     * email_address before the names. All are Strings, so reusing sendWebsite's argument order
     * compiles and mislabels them.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "send-link-to-transition-ready.php")
    Call<ResponseBody> sendTransitionLink(@Field("user_id") String user_id,
                                   @Field("quicknote") String quicknote,
                                   @Field("email_address") String email_address,
                                  @Field("first_name") String first_name,
                                   @Field("last_name") String last_name
    );

    /**
     * forms is a single String, so any list of forms must be combined into one text value by the
     * caller. Retrofit sends it under one key with no list handling.
     */
    @FormUrlEncoded
    @POST(URLPrefix + "send-form-to-patient.php")
    Call<ResponseBody> sendFormToPatient(@Field("user_id") String user_id,
                                          @Field("forms") String forms,
                                          @Field("quicknote") String quicknote,
                                          @Field("email_address") String email_address,
                                          @Field("first_name") String first_name,
                                          @Field("last_name") String last_name
    );
}
