/*
 * Runs a form for one procedure or lab record, where the user can add a new record or view, edit
 * and delete an existing one, with an optional image from the camera or gallery. onCreateView
 * fills the fields from the "object" argument unless "isAdd" is set, and updateUI enables or locks
 * the fields according to isAdd and isEditable. Done and Save either switch a locked form into
 * edit mode or validate it and call addUpdateData. ImageDialog starts the camera or gallery
 * activity, and onActivityResult stores the picked file in selectedImagePath. addUpdateData and
 * deleteData send multipart or plain requests through RetrofitHelper and leave the screen via
 * onBackPressed when the server reports success.
 */
package com.garratec.patient.fragment.labs;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentAddEditLabsBinding;
import com.garratec.databinding.ImageDialogBinding;
import com.garratec.pojo.ProcedureLab;
import com.garratec.utils.AlbumStorageDirFactory;
import com.garratec.utils.FroyoAlbumDirFactory;
import com.garratec.utils.ImageFilePath;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The three form states come from isAdd and isEditable, and the chosen image comes from
 * selectedImagePath; the button handlers, the image callbacks and the network calls all share
 * these fields.
 */
public class AddEditLabs extends Fragment {
    FragmentAddEditLabsBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    ProcedureLab.Pojo pojo;
    /**
     * Only Done or Save set this to true, when pressed on a locked existing record; together with
     * isAdd it picks the state that updateUI draws.
     */
    boolean isEditable = false;
    boolean isAdd = false;
    /**
     * Used both as the camera activity's request code and as the permission request code for the
     * camera and gallery buttons.
     */
    int CAMERA_CLICK = 99;
    int GALLERY_CLICK = 96;
    File appImageFolder;
    boolean isImageSelected = false;
    /**
     * An empty string means no new image was chosen; addUpdateData checks its length to decide
     * whether a file part is sent.
     */
    String selectedImagePath = "";
    /**
     * Set by dispatchTakePictureIntent before the camera starts, and kept in the saved state so
     * the result can still be found after the fragment is recreated.
     */
    private String mCurrentPhotoPath;
    /**
     * dispatchTakePictureIntent dereferences this field, so it is assigned just before each camera
     * launch.
     */
    private AlbumStorageDirFactory mAlbumStorageDirFactory;
    /**
     * Results of checkSelfPermission, compared against PERMISSION_GRANTED.
     */
    int hasCameraPermission, hasStoragePermission;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment returns the root itself at the end.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_labs, container, false);
        activity=getActivity();
        storeUserData = new StoreUserData(activity);
        // A form recreated while the camera app was open gets back the file the photo goes to.
        if (savedInstanceState != null)
            mCurrentPhotoPath = savedInstanceState.getString("photoPath");

        binding.header.title.setText("Procedures & Labs");

        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // The arguments must hold "isAdd"; when it is false, "object" must hold a
        // ProcedureLab.Pojo. pojo is assigned only in this branch, and both the edit calls and
        // deleteData read its id.
        if (getArguments().getBoolean("isAdd")){
            isAdd=true;
        }else{
            isAdd = false;
            pojo = (ProcedureLab.Pojo) getArguments().getSerializable("object");
            binding.edName.setText(pojo.name);
            binding.date.setText(pojo.date);
            binding.edValue.setText(pojo.value);
            binding.note.setText(pojo.note);
            binding.type.setText(pojo.type);
            // The stored report is only shown here; selectedImagePath stays empty, so saving
            // without picking a new image takes a request path that sends no file.
            Picasso.with(activity).load(pojo.report).into(binding.preview);
        }


        // isEditable is still false at this point, so an existing record opens locked and a new
        // one opens editable.
        updateUI();

        // With all three action buttons hidden, isEditable can never become true, so the record
        // stays read-only.
        if(getArguments().getBoolean("disAllowEdit")) {
            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
        }


        // The checks run in the order name, date, value, note, type, and only the first empty
        // field gets an alert. Because they run before the mode check, a locked record with an
        // empty field shows an alert instead of switching to edit mode.
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edName)) {
                    Utils.showAlert(activity, "Please enter name.");
                } else if (Utils.isEmpty(binding.date)) {
                    Utils.showAlert(activity, "Please enter date.");
                } else if (Utils.isEmpty(binding.edValue)) {
                    Utils.showAlert(activity, "Please enter value.");
                } else if (Utils.isEmpty(binding.note)) {
                    Utils.showAlert(activity, "Please enter note.");
                } else if (Utils.isEmpty(binding.type)) {
                    Utils.showAlert(activity, "Please enter type.");
                } else if (isEditable || isAdd) {
                    Utils.hideKB(activity, binding.edValue);
                    addUpdateData();
                } else {
                    isAdd = false;
                    isEditable = true;
                    updateUI();
                }
            }
        });

        // Same checks and state switch as Done; only the field passed to hideKB differs.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edName)) {
                    Utils.showAlert(activity, "Please enter name.");
                } else if (Utils.isEmpty(binding.date)) {
                    Utils.showAlert(activity, "Please enter date.");
                } else if (Utils.isEmpty(binding.edValue)) {
                    Utils.showAlert(activity, "Please enter value.");
                } else if (Utils.isEmpty(binding.note)) {
                    Utils.showAlert(activity, "Please enter note.");
                } else if (Utils.isEmpty(binding.type)) {
                    Utils.showAlert(activity, "Please enter type.");
                } else if (isEditable || isAdd) {
                    Utils.hideKB(activity, binding.note);
                    addUpdateData();
                } else {
                    isAdd = false;
                    isEditable = true;
                    updateUI();
                }
            }
        });

        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteData runs only after the user confirms with "Yes"; "No" just closes the
                // dialog.
                new AlertDialog.Builder(activity)
                        .setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteData();
                            }
                        })
                        .setNegativeButton("No", null)
                        .create().show();
            }
        });

        binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current year, month and day.
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at zero, so one is added, and no zero padding is
                        // applied: month 0 with day 7 gives text starting "1-7-".
                        binding.date.setText((month + 1) + "-" + dayOfMonth + "-" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        binding.upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as state: "Remove" means an image is chosen. Clearing the path
                // and preview here means the next save sends no file.
                if (binding.upload.getText().toString().equals("Remove")){
                    isImageSelected=false;
                    binding.upload.setText("Upload Image");
                    selectedImagePath="";
                    binding.preview.setImageDrawable(null);
                }else {
                    ImageDialog dialog = new ImageDialog(activity);
                    dialog.show();
                }
            }
        });

        binding.type.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // The type field is filled from these four fixed choices through
                // Utils.showListDialog, not by typing.
                ArrayList<String> list = new ArrayList<>();
                list.add("Lab");
                list.add("Imaging");
                list.add("Procedure");
                list.add("Others");
                Utils.showListDialog(activity, binding.type, list);
            }
        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shown patient's id (USER_PATIENT_ID for role "2") goes into the query as it
                // is, with the model fixed to Procedures.
                String url = "https://app-host.example/print/print-app.php?user_id=" + storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID") + "&model=Procedures";
                Utils.downloadFiles(activity, url);
            }
        });


        return binding.getRoot();
    }

    /**
     * A small chooser dialog; it writes the fragment's fields directly and starts activities
     * through the fragment, so results come back to this fragment's onActivityResult.
     */
    class ImageDialog extends Dialog implements View.OnClickListener {

        ImageDialogBinding dialogBinding;

        public ImageDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The fragment root is passed only for layout parameters; attachToRoot is false and
            // setContentView adds the view to the dialog.
            dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.image_dialog, (ViewGroup) binding.getRoot(), false);
            setContentView(dialogBinding.getRoot());
            dialogBinding.btnCamera.setOnClickListener(this);
            dialogBinding.btnGallery.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed first in both branches. If a permission is missing, the
            // request is made and nothing is launched on this click.
            if (v == dialogBinding.btnCamera) {
                dismiss();
                // Makes sure the folder named after the app exists in external storage before the
                // file inside it is referenced.
                appImageFolder = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name));
                if (!appImageFolder.exists()) {
                    appImageFolder.mkdir();
                }
                // The field is then pointed at temp.jpg in that folder, which is created only when
                // storage permission is already granted.
                appImageFolder = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name) + "/temp.jpg");
                hasCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                hasStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                ArrayList<String> permissionNeeded = new ArrayList<>();

                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionNeeded.add(Manifest.permission.CAMERA);
                }

                if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    try {
                        appImageFolder.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The list is copied to an array because requestPermissions takes a String array.
                if (permissionNeeded.size() != 0) {
                    String permissionArr[] = new String[permissionNeeded.size()];
                    ActivityCompat.requestPermissions(activity, permissionNeeded.toArray(permissionArr), CAMERA_CLICK);
                } else {

                    mAlbumStorageDirFactory = new FroyoAlbumDirFactory();

                    // A null intent means the photo file could not be created. The resolveActivity
                    // check keeps the camera from being started when no app can handle the capture
                    // intent.
                    Intent takePictureIntent = dispatchTakePictureIntent();
                    if (takePictureIntent != null) {
                        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                            startActivityForResult(takePictureIntent, CAMERA_CLICK);
                        }
                    }
                }

            } else if (v == dialogBinding.btnGallery) {
                dismiss();
                // The gallery path needs only storage permission, and it also uses CAMERA_CLICK as
                // its permission request code.
                hasStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                ArrayList<String> permissionNeeded = new ArrayList<>();
                if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (permissionNeeded.size() != 0) {
                    String permissionArr[] = new String[permissionNeeded.size()];
                    ActivityCompat.requestPermissions(activity, permissionNeeded.toArray(permissionArr), CAMERA_CLICK);
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select File"), GALLERY_CLICK);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView so a camera result can still find its file after the fragment
        // is recreated.
        outState.putString("photoPath", mCurrentPhotoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so any earlier selection and preview stay as
        // they are.
        if (resultCode == Activity.RESULT_OK) {

            Log.i("TAG", "onActivityResult: "+requestCode);

            if (requestCode == GALLERY_CLICK) {
                if (data == null) {
                    Log.i("data", "null");
                    return;
                }
                Uri uri = data.getData();
                // ImageFilePath.getPath turns the returned content Uri into a file path, which is
                // used both for the preview and later for the upload.
                selectedImagePath = ImageFilePath.getPath(activity, uri);
                isImageSelected = true;
                binding.upload.setText("Remove");
                Picasso.with(activity).load(new File(selectedImagePath)).into(binding.preview);
            } else if (requestCode == CAMERA_CLICK) {
                // The camera result carries no path. The photo sits in the file chosen in
                // dispatchTakePictureIntent, kept in mCurrentPhotoPath and the saved state.
                selectedImagePath = mCurrentPhotoPath;
                isImageSelected = true;
                binding.upload.setText("Remove");
                Picasso.with(activity).load(new File(selectedImagePath)).into(binding.preview);
            }
        }
    }

    /**
     * Builds the camera intent. setUpPhotoFile provides the target file, its absolute path is
     * stored in mCurrentPhotoPath, and the file's Uri goes in EXTRA_OUTPUT so the camera writes
     * the photo there.
     */
    private Intent dispatchTakePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create the File where the photo should go
        File f;

        try {
            f = mAlbumStorageDirFactory.setUpPhotoFile();
            mCurrentPhotoPath = f.getAbsolutePath();
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(f);
            } else {
                uri = FileProvider.getUriForFile(activity, "com.garratec.provider", f);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } catch (IOException e) {
            e.printStackTrace();
            mCurrentPhotoPath = null;
            return null;
        }


        return takePictureIntent;
    }

    /**
     * Picks one of four requests. A new file in add mode calls addProcedureLab with "add" and the
     * file. A new file in edit mode calls editWProcedureLab with the record id, "edit" and the
     * file. Add mode without a file calls editWOProcedureLab with "add" and no id. Edit mode
     * without a file calls editWOProcedureLab with the id and "edit". For example, editing an
     * existing record without picking an image takes the last branch.
     */
    private void addUpdateData() {
        Utils.showProgress(activity);
        RetrofitHelper helper = new RetrofitHelper();
        Call<ResponseBody> call;

        // The logged-in USER_ID is always sent here, even though the print URL can use the patient
        // id instead.
        RequestBody user_id = RequestBody.create(MultipartBody.FORM, storeUserData.getString("USER_ID"));

        RequestBody type = RequestBody.create(MultipartBody.FORM, binding.type.getText().toString());

        RequestBody name = RequestBody.create(MultipartBody.FORM, binding.edName.getText().toString());
        RequestBody date = RequestBody.create(MultipartBody.FORM, binding.date.getText().toString());
        RequestBody value = RequestBody.create(MultipartBody.FORM, binding.edValue.getText().toString());
        RequestBody note = RequestBody.create(MultipartBody.FORM, binding.note.getText().toString());

        if (selectedImagePath.length() > 0 && isAdd) {

            RequestBody add = RequestBody.create(MultipartBody.FORM, "add");
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), new File(selectedImagePath));
            MultipartBody.Part img = MultipartBody.Part.createFormData("file", new File(selectedImagePath).getName(), reqFile);

            call = helper.api().addProcedureLab(user_id, name, date, type, value, note, add, img);


        } else if (selectedImagePath.length() > 0 && !isAdd) {

            RequestBody edit = RequestBody.create(MultipartBody.FORM,"edit");
            // pojo is set only when the form was opened on an existing record, which is the only
            // case where isAdd is false.
            RequestBody procedures_labs_id = RequestBody.create(MultipartBody.FORM, String.valueOf(pojo.procedures_labs_id));
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), new File(selectedImagePath));
            MultipartBody.Part img = MultipartBody.Part.createFormData("file", new File(selectedImagePath).getName(), reqFile);

            call = helper.api().editWProcedureLab(user_id, procedures_labs_id, name, date, type, value, note, edit, img);

        } else if (isAdd) {

            RequestBody add = RequestBody.create(MultipartBody.FORM,"add");
            call = helper.api().editWOProcedureLab(user_id, name, date, type, value, note, add);

        } else {

            RequestBody procedures_labs_id = RequestBody.create(MultipartBody.FORM, String.valueOf(pojo.procedures_labs_id));
            RequestBody edit = RequestBody.create(MultipartBody.FORM,"edit");
            call = helper.api().editWOProcedureLab(user_id, procedures_labs_id, name, date, type, value, note, edit);
        }


        // The progress indicator is dismissed first in both callbacks. A 200 reply whose JSON has
        // success true closes the form through onBackPressed; success false shows an alert; any
        // other code goes to Utils.serverError; read and parse errors are only logged and the form
        // stays open.
        helper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code()==200){
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: "+s);

                        if (new JSONObject(s).getBoolean("success")){
                            activity.onBackPressed();
                        }else{
                            Utils.showAlert(activity, "Something went wrong!");
                        }

                    }else{
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String error) {
                // On a failed call the progress indicator is dismissed and the form stays as it
                // was, with nothing shown to the user.
                Utils.dismissProgress();

            }
        });
    }

    /**
     * Draws one of three states. In add mode the fields are enabled, Delete is hidden and Done
     * shows the done icon. In edit mode the fields are enabled and Delete is visible. Otherwise
     * the fields are locked, Done shows the edit icon and the dropdown arrow on type is removed.
     * isAdd is checked first, so it wins over isEditable.
     */
    void updateUI() {
        if (isAdd) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));

            binding.btnDelete.setVisibility(View.GONE);

            binding.edName.setEnabled(true);
            binding.upload.setEnabled(true);
            binding.date.setEnabled(true);
            binding.edValue.setEnabled(true);
            binding.note.setEnabled(true);
            binding.type.setEnabled(true);

            binding.type.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.down_arrow_grey), null);

        } else if (isEditable) {

            binding.type.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.down_arrow_grey), null);


            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.edName.setEnabled(true);
            binding.upload.setEnabled(true);
            binding.date.setEnabled(true);
            binding.edValue.setEnabled(true);
            binding.note.setEnabled(true);
            binding.type.setEnabled(true);

        } else {
            binding.type.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.edName.setEnabled(false);
            binding.upload.setEnabled(false);
            binding.date.setEnabled(false);
            binding.edValue.setEnabled(false);
            binding.note.setEnabled(false);
            binding.type.setEnabled(false);
        }

    }

    /**
     * Sends the record id from pojo, USER_ID and the "delete" action. The reply is handled the
     * same way as a save, so a success leaves the screen.
     */
    private void deleteData() {

        Utils.showProgress(activity);
        RetrofitHelper helper = new RetrofitHelper();

        Call<ResponseBody> call = helper.api().deleteProcedureLab(pojo.procedures_labs_id, storeUserData.getString("USER_ID"),"delete");

        helper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code()==200){
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: "+s);

                        if (new JSONObject(s).getBoolean("success")){
                            activity.onBackPressed();
                        }else{
                            Utils.showAlert(activity, "Something went wrong!");
                        }

                    }else{
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String error) {
                Utils.dismissProgress();

            }
        });

    }
}
