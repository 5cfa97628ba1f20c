/*
 * Loads the signed-in user's details into editable fields, saves them back, and lets the user
 * replace the profile picture from the camera or the gallery. onCreateView wires the buttons and
 * calls getData, which fills the fields from the reply's "user_details" object. Done checks first
 * and last name, then updateProfile sends every field with the stored user id and role. Tapping
 * the picture opens ImageDialog, which checks permissions and starts a camera or gallery activity;
 * onActivityResult takes the chosen file path, shows a preview and calls uploadPic, which saves
 * the returned image URL under "USER_IMAGE". mCurrentPhotoPath goes through the saved instance
 * state so a camera result can find its file after the fragment is recreated.
 */
package com.garratec.patient.fragment.profile;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentPatientProfileBinding;
import com.garratec.databinding.ImageDialogBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.AlbumStorageDirFactory;
import com.garratec.utils.CircleTransform;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class PatientProfile extends Fragment {

    /**
     * Set in onCreateView and read by the callbacks, the dialog and onActivityResult.
     */
    Activity activity;
    FragmentPatientProfileBinding binding;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false; the returned root is attached by the fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_patient_profile, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        // A camera result can arrive after the activity was recreated, so the photo path comes
        // back from the saved state.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }

        binding.title.setText("My Profile");
        binding.password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashboardActivity) activity).changeFragment(new ChangePassword(), "changePassword", null, true);
            }
        });

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The names are checked in order and only the first empty one is reported; no
                // request is sent until both are filled.
                if (Utils.isEmpty(binding.edFirstName)) {
                    Utils.showAlert(activity, "Please enter first name.");
                } else if (Utils.isEmpty(binding.edLastName)) {
                    Utils.showAlert(activity, "Please enter last name.");
                } else {
                    updateProfile();
                }
            }
        });

        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ImageDialog is an inner class, so it uses this fragment's activity, binding and
                // startActivityForResult.
                new ImageDialog(activity).show();
            }
        });

        binding.btnDateBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens at today's date, read from three separate Calendar instances.
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, hence the +1. For example, picking 5 March
                        // 2001 gives monthOfYear 2 and the text "3-5-2001", with no zero padding.
                        // This text is what updateProfile sends as the birth date.
                        binding.btnDateBirth.setText((monthOfYear + 1) + "-" + dayOfMonth + "-" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));

                datePickerDialog.show();
            }
        });

        // Called after all listeners are set. The fields are filled when the reply arrives, so
        // anything typed before then is overwritten.
        getData();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the camera target path, which may be null if no photo was started, so
        // onCreateView can restore it after recreation.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    /**
     * Requests the profile with the stored user id and role and the action "user_details".
     */
    private void getData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().getProfile(
                storeUserData.getString("USER_ID"),
                storeUserData.getString("USER_ROLE"), "user_details"),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        Utils.dismissProgress();
                        try {

                            if (response.code() == 200) {
                                String str_response = response.body().string();
                                Log.i("TAG", "onSuccess: " + str_response);

                                JSONObject jsonObject = new JSONObject(str_response);

                                if (jsonObject.getBoolean("success")) {
                                    // getString throws JSONException on a missing key. The fields
                                    // are filled in this order, so an absent key stops filling at
                                    // that field and the rest keep their old text.
                                    JSONObject user_details = jsonObject.getJSONObject("user_details");

                                    binding.edFirstName.setText(user_details.getString("first_name"));
                                    binding.edLastName.setText(user_details.getString("last_name"));
                                    binding.edNickName.setText(user_details.getString("nick_name"));
                                    binding.edEmail.setText(user_details.getString("email_address"));
                                    // The birth date goes into the button text, so updateProfile
                                    // sends it back unchanged unless a new date is picked.
                                    binding.btnDateBirth.setText(user_details.getString("dob"));
                                    binding.edTelephone.setText(user_details.getString("telephone"));
                                    binding.edMobile.setText(user_details.getString("mobile"));
                                    binding.edStreet.setText(user_details.getString("street"));
                                    binding.edCity.setText(user_details.getString("city"));
                                    binding.edZip.setText(user_details.getString("zip"));

                                    try {
                                        // The picture comes from the stored "USER_IMAGE" value,
                                        // not from this reply. Any exception while starting the
                                        // load is swallowed so the filled fields stay.
                                        Picasso.with(activity).load(storeUserData.getString
                                                ("USER_IMAGE")).transform(new CircleTransform()).into(binding.image);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // A false "success" gets a fixed message; the reply's own text
                                    // is not shown.
                                    Utils.showAlert(activity, "Something went wrong!");
                                }

                            } else {
                                Utils.serverError(activity, response.code());
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int error, String message) {
                        Utils.dismissProgress();
                    }
                });
    }

    /**
     * Sends every form field plus the stored user id and role and the action "update_profile". The
     * argument order must match the parameter list of the updateProfile API method.
     */
    private void updateProfile() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().updateProfile(
                storeUserData.getString("USER_ID"),
                binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString(),
                binding.edNickName.getText().toString(),
                binding.edEmail.getText().toString(),
                binding.btnDateBirth.getText().toString(),
                binding.edTelephone.getText().toString(),
                binding.edMobile.getText().toString(),
                binding.edStreet.getText().toString(),
                binding.edCity.getText().toString(),
                binding.edZip.getText().toString(),
                storeUserData.getString("USER_ROLE"), "update_profile"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {

                    if (response.code() == 200) {
                        String str_response = response.body().string();
                        Log.i("TAG", "onSuccess: " + str_response);

                        JSONObject jsonObject = new JSONObject(str_response);
                        // On success the screen closes as if back were pressed.
                        if (jsonObject.getBoolean("success")) {
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }

                    } else {
                        // Non-200 codes go to Utils.serverError; exceptions below are only logged
                        // and the form stays open.
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error, String message) {
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Request codes that onActivityResult uses to tell camera results (99) from gallery results
     * (96). CAMERA_CLICK is also passed to both permission requests.
     */
    int CAMERA_CLICK = 99;
    int GALLERY_CLICK = 96;
    /**
     * Both set on every accepted result; uploadPic builds its file from selectedImagePath.
     */
    boolean isImageSelected = false;
    String selectedImagePath = "";
    /**
     * Reassigned in the camera branch: first to the app-named folder, then to a temp.jpg file
     * inside it.
     */
    File appImageFolder;

    /**
     * Set by dispatchTakePictureIntent before the camera starts and read back when its result
     * arrives.
     */
    private String mCurrentPhotoPath;
    /**
     * Created only in the camera branch, just before dispatchTakePictureIntent, which dereferences
     * it.
     */
    private AlbumStorageDirFactory mAlbumStorageDirFactory;
    /**
     * Results of ContextCompat.checkSelfPermission, compared against
     * PackageManager.PERMISSION_GRANTED.
     */
    int hasCameraPermission, hasStoragePermission;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled pick leaves the picture and the stored path as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            Log.i("TAG", "onActivityResult: " + requestCode);
            if (requestCode == GALLERY_CLICK) {
                // A gallery result without data returns before the path or flag are touched.
                if (data == null) {
                    Log.i("data", "null");
                    return;
                }

                Uri selectedImage = data.getData();
                // ImageFilePath converts the content Uri to a file path, which uploadPic later
                // opens as a File.
                selectedImagePath = ImageFilePath.getPath(activity, selectedImage);
                isImageSelected = true;

                // The preview is shown from the local file before the upload finishes.
                Picasso.with(activity).load(new File(selectedImagePath)).transform(new CircleTransform()).into(binding.image);
                uploadPic();

            } else if (requestCode == CAMERA_CLICK) {
                // The camera wrote into the file passed as EXTRA_OUTPUT, so the path comes from
                // mCurrentPhotoPath rather than from data.
                selectedImagePath = mCurrentPhotoPath;
                isImageSelected = true;

                Picasso.with(activity).load(new File(selectedImagePath)).transform(new CircleTransform()).into(binding.image);
                uploadPic();
            }

        }

    }

    /**
     * Creates the target file, records its path and attaches its Uri as the output. If the file
     * cannot be created, it clears the path and returns null, and the caller then skips the
     * launch.
     */
    private Intent dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            File f = mAlbumStorageDirFactory.setUpPhotoFile();
            mCurrentPhotoPath = f.getAbsolutePath();

            Uri imageUri;
            // Up to API 23 a file Uri is used. Above that, a FileProvider content Uri under the
            // authority "com.garratec.provider" is used, because exposing file Uris to other apps
            // throws FileUriExposedException from API 24. The authority must match a FileProvider
            // declared for the app.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                imageUri = Uri.fromFile(f);
            } else {
                imageUri = FileProvider.getUriForFile(activity, "com.garratec.provider", f);
            }

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        } catch (IOException e) {
            e.printStackTrace();
            mCurrentPhotoPath = null;
            return null;
        }

        return takePictureIntent;
    }

    /**
     * Offers camera or gallery as the picture source; it is itself the click listener for both
     * buttons.
     */
    class ImageDialog extends Dialog implements View.OnClickListener {

        ImageDialogBinding dialogBinding;

        public ImageDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, or the window feature request fails.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The fragment root is passed only for layout parameters; the view is not attached to
            // it.
            dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.image_dialog,
                    (ViewGroup) binding.getRoot(), false);

            setContentView(dialogBinding.getRoot());

            dialogBinding.btnCamera.setOnClickListener(this);
            dialogBinding.btnGallery.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The buttons are matched by identity against the dialog binding's views.
            if (view == dialogBinding.btnCamera) {
                dismiss();
                // Makes sure the app-named folder exists on external storage, then points
                // appImageFolder at temp.jpg inside it.
                appImageFolder = new File(Environment.getExternalStorageDirectory(), "/" +
                        getResources().getString(R.string.app_name));
                if (!appImageFolder.exists())
                    appImageFolder.mkdir();
                appImageFolder = new File(Environment.getExternalStorageDirectory(), "/" +
                        getResources().getString(R.string.app_name) + "/temp.jpg");

                hasCameraPermission = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA);

                hasStoragePermission = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                List<String> permissions = new ArrayList<String>();

                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED)
                    permissions.add(Manifest.permission.CAMERA);

                // temp.jpg is created only when storage permission is already granted.
                if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    try {
                        appImageFolder.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // If any permission is missing, they are requested and this tap ends; no camera is
                // launched from this branch.
                if (permissions.size() != 0) {
                    ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]),
                            CAMERA_CLICK);
                } else {
                    // Created right before dispatchTakePictureIntent, which needs it to create the
                    // photo file.
                    mAlbumStorageDirFactory = new FroyoAlbumDirFactory();

                    Intent takePictureIntent = dispatchTakePictureIntent();
                    if (takePictureIntent != null) {
                        // resolveActivity is null when no app can handle the capture intent, and
                        // then nothing happens.
                        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                            // Dialog has no startActivityForResult, so this is the fragment's
                            // method and the result comes to this fragment's onActivityResult.
                            startActivityForResult(takePictureIntent, CAMERA_CLICK);
                        }
                    }
                }
            } else if (view == dialogBinding.btnGallery) {
                dismiss();
                // The gallery branch needs only storage permission.
                hasStoragePermission = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                List<String> permissions = new ArrayList<String>();
                if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (permissions.size() != 0) {
                    ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]),
                            CAMERA_CLICK);
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select File"),
                            GALLERY_CLICK);
                }
            }
        }
    }

    /**
     * Uploads the file at selectedImagePath as a multipart request: a "user_id" text part and a
     * "file" part named after the file. It must run only after onActivityResult has set the path.
     */
    public void uploadPic() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), storeUserData.getString("USER_ID"));

        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), new File(selectedImagePath));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", new File(selectedImagePath).getName(), reqFile);

        retrofitHelper.callApi(retrofitHelper.api().uploadProfilePic(user_id, body), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String str_response = response.body().string();

                        Log.i("TAG", "onSuccess: " + str_response);
                        JSONObject jsonObject = new JSONObject(str_response);
                        if (jsonObject.getBoolean("success")) {

                            // The alert is shown before img_url is read. If that key is missing,
                            // the JSONException is caught after the alert and nothing is stored.
                            Utils.showAlert(activity, "Your Profile picture has been " +
                                    "successfully uploaded", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            // Storing the new URL under "USER_IMAGE" is what getData uses the next
                            // time it loads the picture.
                            storeUserData.setString("USER_IMAGE", jsonObject.getString("img_url"));
                        } else {
                            // On a false "success" the server's own "msg" is shown.
                            Utils.showAlert(activity, jsonObject.getString("msg"));
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A transport error only hides the indicator; the local preview stays as it is.
            @Override
            public void onError(int error, String message) {
                Utils.dismissProgress();
            }
        });
    }
}
