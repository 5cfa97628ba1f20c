/*
 * Lets the user review and change the answers to one appointment's questionnaire, one row per
 * question. onBindViewHolder rebuilds each row's options from the shared list, either as radio
 * buttons or as checkboxes. The row's button toggles the question's isOpen flag, which shows or
 * hides the options. Closing an open row reads what is checked, writes the answer text into the
 * list item and calls saveAns. On an HTTP 200 reply, saveAns stores the sent option ids as
 * current_option_id, so the next bind ticks the same options.
 */
package com.garratec.patient.fragment.appointment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.controls.CCheckBox;
import com.garratec.controls.CRadioButton;
import com.garratec.databinding.RowQuestionEditBinding;
import com.garratec.pojo.ApptQuestion;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class QuestionEditAdapter extends RecyclerView.Adapter<QuestionEditAdapter.ItemsViewHolder> {
    /**
     * Shared with the click handlers and with saveAns, which reach each item through the position
     * captured at bind time.
     */
    ArrayList<ApptQuestion.Pojo> list;
    Activity activity;
    /**
     * Sent with every answer update made from this adapter.
     */
    int appointmentId;

    public QuestionEditAdapter(Activity activity, ArrayList<ApptQuestion.Pojo> list, int appointmentId) {
        this.activity = activity;
        this.list = list;
        this.appointmentId = appointmentId;
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder itemsViewHolder, final int position) {
        final ApptQuestion.Pojo question = list.get(position);
        itemsViewHolder.binding.question.setText(question.question);
        itemsViewHolder.binding.answer.setText(question.current_ans);
        // Radio questions use the RadioGroup rg, and every other option_type uses the checkbox
        // container cb.
        if (question.option_type.equals("radio")) {
            // Clearing first stops a rebind from adding a second copy of the options.
            itemsViewHolder.binding.rg.removeAllViews();
            for (ApptQuestion.Option option : question.options_list) {
                CRadioButton rb = new CRadioButton(activity);
                rb.setText(option.option.trim());
                // The option id becomes the view id, so getCheckedRadioButtonId later returns the
                // option id itself.
                rb.setId(option.option_id);
                itemsViewHolder.binding.rg.addView(rb);
                // A radio button is checked only when the stored id string equals this option's
                // id; for example "12" matches option_id 12.
                if (question.current_option_id.equals(option.option_id + ""))
                        rb.setChecked(true);
                    else
                        rb.setChecked(false);
            }
        } else {
            itemsViewHolder.binding.cb.removeAllViews();
            if (question.current_option_id != null) {
                // For example "3,7" becomes ",3,7,", so option 7 matches ",7," while option 17
                // gives ",17," and is not matched by option 7.
                if (question.current_option_id.length() > 0) {
                    // Wrap the ids in commas so each id can be matched as a whole
                    question.current_option_temp = "," + question.current_option_id + ",";
                }
            }
            // Checkboxes are added in options_list order, so child i of cb is option i; the save
            // loop below relies on this.
            for (ApptQuestion.Option option : question.options_list) {
                CCheckBox cb = new CCheckBox(activity);
                cb.setText(option.option.trim());
                cb.setId(option.option_id);
                itemsViewHolder.binding.cb.addView(cb);
                if (question.current_option_id != null) {
                    if (question.current_option_id.length() > 0) {
                        if (question.current_option_temp.contains("," + option.option_id + ","))
                            cb.setChecked(true);
                    }
                }
            }
        }
        // isOpen decides whether the options stay visible after a rebind, so the open or closed
        // state survives scrolling.
        if (question.isOpen) {
            if (question.option_type.equals("radio")) {
                itemsViewHolder.binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
                itemsViewHolder.binding.rg.setVisibility(View.VISIBLE);
            } else {
                itemsViewHolder.binding.cb.setVisibility(View.VISIBLE);
            }
        } else {
            if (question.option_type.equals("radio")) {
                itemsViewHolder.binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
                itemsViewHolder.binding.rg.setVisibility(View.GONE);
            } else {
                itemsViewHolder.binding.cb.setVisibility(View.GONE);
            }
        }
        itemsViewHolder.binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the flag before it flips at the end means the open branch saves and the
                // closed branch only reveals the options.
                if (question.isOpen) {
                    itemsViewHolder.binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
                    if (question.option_type.equals("radio")) {
                        itemsViewHolder.binding.rg.setVisibility(View.GONE);
                        // -1 means nothing is checked, and in that case nothing is saved and the
                        // answer text stays as it was.
                        if (itemsViewHolder.binding.rg.getCheckedRadioButtonId() != -1) {
                            CRadioButton radioButton = itemsViewHolder.itemView.findViewById(itemsViewHolder.binding.rg.getCheckedRadioButtonId());
                            itemsViewHolder.binding.answer.setText(radioButton.getText());
                            list.get(position).current_ans = itemsViewHolder.binding.answer.getText().toString();
                            saveAns(appointmentId, question.question_id, question, position, itemsViewHolder);
                        }
                    } else {
                        itemsViewHolder.binding.cb.setVisibility(View.GONE);
                        String answer_id = "";
                        String answer = "";
                        // Joins the checked options in list order; with ids 4, 5 and 6 and boxes 4
                        // and 6 ticked, answer_id becomes ",4,6" and then "4,6" after the leading
                        // comma is cut.
                        for (int i = 0; i < itemsViewHolder.binding.cb.getChildCount(); i++) {
                            if (((CCheckBox) itemsViewHolder.binding.cb.getChildAt(i)).isChecked()) {
                                answer_id += "," + question.options_list.get(i).option_id;
                                answer += "," + question.options_list.get(i).option;
                            }
                        }
                        // If no box is ticked, nothing is sent and the old answer text stays.
                        if (answer_id.length() > 0) {
                            answer_id = answer_id.substring(1, answer_id.length());
                            answer = answer.substring(1);
                            // saveAns sends current_option_temp for non-radio questions, so the
                            // joined ids must be stored here first; its reply shows current_ans.
                            list.get(position).current_option_temp = answer_id;
                            list.get(position).current_ans = answer;
                            itemsViewHolder.binding.answer.setText(answer);
                            saveAns(appointmentId, question.question_id, question, position, itemsViewHolder);
                        }
                    }
                } else {
                    itemsViewHolder.binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
                    if (question.option_type.equals("radio")) {
                        itemsViewHolder.binding.rg.setVisibility(View.VISIBLE);
                    } else {
                        itemsViewHolder.binding.cb.setVisibility(View.VISIBLE);
                    }
                }
                // list.get(position) is the same object as question, so this flips the flag that
                // the next bind and the next click read.
                list.get(position).isOpen = !question.isOpen;
            }
        });
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_question_edit, viewGroup, false);
        return new ItemsViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowQuestionEditBinding binding;

        ItemsViewHolder(View view) {
            super(view);
            // Binds the inflated row_question_edit layout, so question, answer, rg, cb and btnDone
            // can be reached by name.
            binding = DataBindingUtil.bind(view);
        }
    }

    /**
     * Sends one answer update for the question and shows a progress dialog until a reply or error
     * arrives. For radio questions the value sent is the checked button id, which equals the
     * option id; for other types it is current_option_temp, which the click handler has just set
     * to the unwrapped ids such as "4,6". current_ans_id is passed on unchanged.
     */
    private void saveAns(int appointment_id, int question_id, ApptQuestion.Pojo pojo, final int position, final ItemsViewHolder itemsViewHolder) {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Log.i("TAG", "saveAns: " + pojo.option_type);
        Log.i("TAG", "saveAns: " + pojo.current_option_temp);
        retrofitHelper.callApi(retrofitHelper.api().appointmentAnsUpdate(appointment_id, new StoreUserData(activity).getString("USER_ID"),
                question_id, pojo.option_type, pojo.current_ans_id,
                pojo.option_type.equals("radio") ? itemsViewHolder.binding.rg.getCheckedRadioButtonId() + "" : pojo.current_option_temp, "ans_update"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Only the status code is checked; the body is read just to log it.
                    if (response.code() == 200) {
                        String response_json = response.body().string();
                        Log.i("TAG", "onSuccess: " + response_json);
                        // Stores the same value that was sent, so on the next bind "4,6" is
                        // wrapped into ",4,6," and those boxes come back ticked.
                        list.get(position).current_option_id = pojo.option_type.equals("radio") ? itemsViewHolder.binding.rg.getCheckedRadioButtonId() + "" : pojo.current_option_temp;
                        itemsViewHolder.binding.answer.setText(list.get(position).current_ans);
                    } else {
                        // Non-200 replies leave current_option_id as it was, but current_ans has
                        // already been changed by the click handler.
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error_code, String error_msg) {
                Utils.dismissProgress();
                Utils.serverError(activity, error_code);
            }
        });
    }
}
