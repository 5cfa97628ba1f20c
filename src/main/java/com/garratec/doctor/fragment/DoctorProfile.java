/*
 * Shows and edits the profile of the doctor whose USER_ID is stored. onCreateView wires the
 * buttons and starts two independent requests: getSpecialityList fills lstSpec for the speciality
 * picker, and getData fills the form from the server. Done checks the two names and sends the
 * whole form through updateProfile. Tapping the picture opens ImageDialog, which checks
 * permissions and starts the camera or a gallery chooser. onActivityResult then stores the chosen
 * file in selectedImagePath, shows it and calls uploadPic, with mCurrentPhotoPath carrying the
 * camera file across the capture and any activity recreation.
 */
package com.garratec.doctor.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentDoctorProfileBinding;
import com.garratec.databinding.ImageDialogBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.profile.ChangePassword;
import com.garratec.pojo.Speciality;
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
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The doctor's own profile, the counterpart of PatientProfile: it loads the details into the form,
 * saves edits, picks the speciality from the server's list, and replaces the picture from the
 * camera or the gallery, uploading it as soon as one is picked.
 */
public class DoctorProfile extends Fragment {

    /**
     * Set in onCreateView and used by every callback and dialog. It is cast to
     * DoctorDashboardActivity wherever fragments change.
     */
    Activity activity;
    FragmentDoctorProfileBinding binding;
    StoreUserData storeUserData;
    /**
     * Filled by getSpecialityList and passed to the speciality picker; entries are only ever
     * appended.
     */
    ArrayList<String> lstSpec = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_doctor_profile, container, false);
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
                ((DoctorDashboardActivity) activity).changeFragment(new ChangePassword(), "changePassword", null, true);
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
                // Only first and last name are required. The first empty one is reported and
                // nothing is sent.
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
                // A new dialog is made on each tap and builds its view in onCreate.
                new ImageDialog(activity).show();
            }
        });

        binding.specialist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lstSpec is passed as it stands at the tap, so it has no entries before the
                // speciality response arrives. The chosen text lands in the specialist view that
                // updateProfile later sends.
                Utils.showListDialog(activity, binding.specialist, lstSpec);
            }
        });

        // Both requests run independently and may return in either order; only getData shows
        // progress.
        getSpecialityList();
        getData();
        return binding.getRoot();
    }

    /**
     * Fills the form from "user_details", read as PatientProfile reads its own, with getString in
     * form order: the first missing key leaves the later fields unfilled.
     */
    private void getData() {
        // The progress indicator is dismissed in both onSuccess and onError, so every outcome
        // closes it.
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().doctorProfile(
                storeUserData.getString("USER_ID"),
                storeUserData.getString("USER_ROLE"), "user_details"),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        Utils.dismissProgress();
                        try {
                            // Any other status goes to Utils.serverError with the code, and the
                            // form stays unfilled.
                            if (response.code() == 200) {
                                // The body can be read only once, so it is kept in a string for
                                // both logging and parsing.
                                String str_response = response.body().string();
                                Log.i("TAG", "onSuccess: " + str_response);

                                JSONObject jsonObject = new JSONObject(str_response);
                                // A missing "success" key throws JSONException, which is caught
                                // below without an alert.
                                if (jsonObject.getBoolean("success")) {
                                    JSONObject user_details = jsonObject.getJSONObject("user_details");

                                    binding.edPrefix.setText(user_details.getString("prefix"));
                                    binding.edFirstName.setText(user_details.getString("first_name"));
                                    binding.edLastName.setText(user_details.getString("last_name"));
                                    binding.edNickName.setText(user_details.getString("nick_name"));
                                    binding.edSuffix.setText(user_details.getString("suffix"));
                                    binding.edAffilation.setText(user_details.getString("affiliation"));
                                    binding.specialist.setText(user_details.getString("speciality"));
                                    binding.edEmail.setText(user_details.getString("email_address"));
                                    binding.edTelephone.setText(user_details.getString("telephone"));
                                    binding.edStreet.setText(user_details.getString("street"));
                                    binding.edCity.setText(user_details.getString("city"));
                                    binding.edZip.setText(user_details.getString("zip"));

                                    // As in PatientProfile, the picture is the stored USER_IMAGE.
                                    try {
                                        // Failures loading the picture are ignored, leaving the
                                        // current image in place.
                                        Picasso.with(activity).load(storeUserData.getString
                                                ("USER_IMAGE")).transform(new CircleTransform()).into(binding.image);
                                    } catch (Exception e) {
                                    }
                                } else {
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
                        // Network errors only close the progress indicator, with no message.
                        Utils.dismissProgress();
                    }
                });
    }

    /** The speciality choices, as AddEditDoctors loads them. */
    private void getSpecialityList() {
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().doctorSpecialist(), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String json = response.body().string();
                        // Fields of Speciality that are final, transient or static are skipped
                        // when reading. serializeNulls affects only writing JSON, so it changes
                        // nothing here.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(
                                Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                        Speciality speciality = gson.fromJson(new StringReader(json), Speciality.class);
                        // If the response has no list, this throws NullPointerException, which the
                        // catch swallows, leaving lstSpec as it was.
                        for (Speciality.Pojo pojo : speciality.list) {
                            lstSpec.add(pojo.doctor_specialist);
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // Network failures leave lstSpec unchanged, with no message.
            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /** Sends every field as shown, plus the stored role. On success it returns to the previous screen. */
    private void updateProfile() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Arguments are positional, so their order must match the declaration of
        // updateDoctorProfile; prefix and suffix come after nick name here. The speciality sent is
        // whatever text the specialist view shows, from getData or the picker.
        retrofitHelper.callApi(retrofitHelper.api().updateDoctorProfile(
                storeUserData.getString("USER_ID"),
                binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString(),
                binding.edNickName.getText().toString(),
                binding.edPrefix.getText().toString(),
                binding.edSuffix.getText().toString(),
                binding.edAffilation.getText().toString(),
                binding.specialist.getText().toString(),
                binding.edEmail.getText().toString(),
                binding.edTelephone.getText().toString(),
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
                        // On false the generic alert is shown and the form stays open with its
                        // edits.
                        if (jsonObject.getBoolean("success")) {
                            activity.onBackPressed();
                        } else {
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
                // Network errors only close the progress indicator; the edits stay in the form.
                Utils.dismissProgress();
            }
        });
    }

    /** As in PatientProfile, CAMERA_CLICK is also the code of every permission request. */
    int CAMERA_CLICK = 99;
    /**
     * The request code for the gallery chooser, checked in onActivityResult.
     */
    int GALLERY_CLICK = 96;
    /**
     * Set by onActivityResult and read by uploadPic, which is called only after it is set.
     */
    String selectedImagePath = "";

    /**
     * Set when the camera intent is built, saved across recreation, and read when the capture
     * result arrives.
     */
    private String mCurrentPhotoPath;
    /**
     * Created only when the camera is chosen with all permissions granted, just before
     * dispatchTakePictureIntent, which needs it.
     */
    private AlbumStorageDirFactory mAlbumStorageDirFactory;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path across recreation; onCreateView restores it.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks do nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_CLICK) {
                // A gallery result without an intent carries no picture, so nothing is shown or
                // uploaded.
                if (data == null) {
                    return;
                }
                selectedImagePath = ImageFilePath.getPath(activity, data.getData());
            } else if (requestCode == CAMERA_CLICK) {
                // The camera wrote the photo to the path given as EXTRA_OUTPUT.
                selectedImagePath = mCurrentPhotoPath;
            } else {
                return;
            }
            // The new picture is shown at once, cropped to a circle, before the upload finishes.
            Picasso.with(activity).load(new File(selectedImagePath)).transform(new CircleTransform()).into(binding.image);
            uploadPic();
        }
    }

    /** The capture intent with a prepared output file, or null if that file cannot be made. */
    private Intent dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            // Creating the file can throw IOException, which is handled below.
            File f = mAlbumStorageDirFactory.setUpPhotoFile();
            mCurrentPhotoPath = f.getAbsolutePath();

            Uri imageUri;
            // Up to API 23 a plain file URI is passed. On later versions handing a file URI to
            // another app can throw, so a content URI from the FileProvider with authority
            // "com.garratec.provider" is used; that authority must match the provider the app
            // declares.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                imageUri = Uri.fromFile(f);
            } else {
                imageUri = FileProvider.getUriForFile(activity, "com.garratec.provider", f);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            // Cleared so a failed setup leaves no stale path for a camera result to read.
            mCurrentPhotoPath = null;
            return null;
        }

        return takePictureIntent;
    }

    /** Camera or gallery; it dismisses itself before asking for permissions or opening a picker. */
    class ImageDialog extends Dialog implements View.OnClickListener {

        ImageDialogBinding dialogBinding;

        public ImageDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This must run before setContentView, or the feature request throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The parent only supplies layout parameters, since attach is false.
            dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.image_dialog,
                    (ViewGroup) binding.getRoot(), false);
            setContentView(dialogBinding.getRoot());

            dialogBinding.btnCamera.setOnClickListener(this);
            dialogBinding.btnGallery.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dismissed first so the dialog is gone whichever branch runs.
            dismiss();
            List<String> permissions = new ArrayList<String>();
            // The camera permission is checked only for the camera button; storage is checked for
            // both buttons.
            if (view == dialogBinding.btnCamera
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // With a permission missing, it is asked for and the picker opens on the next tap.
            if (permissions.size() != 0) {
                // The request goes through the activity, so the answer is delivered to the
                // activity, not to this fragment.
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]),
                        CAMERA_CLICK);
            } else if (view == dialogBinding.btnCamera) {
                mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
                Intent takePictureIntent = dispatchTakePictureIntent();
                // resolveActivity returns null when no app can take the picture; then nothing
                // happens.
                if (takePictureIntent != null && takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult.
                    startActivityForResult(takePictureIntent, CAMERA_CLICK);
                }
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Accepts any image type; the result arrives with GALLERY_CLICK.
                startActivityForResult(Intent.createChooser(intent, "Select File"), GALLERY_CLICK);
            }
        }
    }

    /**
     * Uploads the picture as multipart part "file" with the user id; the returned "img_url" becomes
     * USER_IMAGE.
     */
    public void uploadPic() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // The user id travels as a plain form part next to the file.
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), storeUserData.getString("USER_ID"));

        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), new File(selectedImagePath));
        // The part is named "file" and carries the file's own name, taken from the last segment of
        // the path.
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
                            Utils.showAlert(activity, "Your Profile picture has been " +
                                    "successfully uploaded", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            // The value is saved right after the alert is shown. If "img_url" is
                            // missing, the JSONException is caught and USER_IMAGE keeps its old
                            // value while the success alert stays up.
                            storeUserData.setString("USER_IMAGE", jsonObject.getString("img_url"));
                        } else {
                            // On failure the server's "msg" text is shown.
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

            @Override
            public void onError(int error, String message) {
                // Network errors close the progress indicator with no message, though the new
                // picture is already shown.
                Utils.dismissProgress();
            }
        });
    }
}
