/*
 * Shows a form for suggesting a video or image topic and sends it as a multipart request.
 * onCreateView wires the pickers and buttons, then calls getList, which fills the two category
 * lists the pickers read from. Picking a category stores its id in topicId or garraTecId. The two
 * upload buttons set current to 1 or 2 and then open ImageDialog, which starts the camera or the
 * gallery. onActivityResult uses current to decide whether the returned image fills the thumbnail
 * slot or the background slot. suggestVideo reads the text fields, the stored ids and the picked
 * paths when the submit button is tapped.
 */
package com.garratec.patient.fragment.learn;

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
import android.widget.ArrayAdapter;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentSuggestVideoBinding;
import com.garratec.databinding.ImageDialogBinding;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SuggestVideo extends Fragment {

    Activity activity;
    FragmentSuggestVideoBinding binding;
    /**
     * lstTopic and strLstTopic are filled in the same loop, as are lstGarraTec and strLGarraTec, so
     * index i in a name list matches index i in its object list. The pickers rely on this to map a
     * tapped row back to its id.
     */
    ArrayList<JSONObject> lstTopic = new ArrayList<>();
    ArrayList<JSONObject> lstGarraTec = new ArrayList<>();
    ArrayList<String> strLstTopic = new ArrayList<>();
    ArrayList<String> strLGarraTec = new ArrayList<>();
    /**
     * Stays empty until a topic category is picked. suggestVideo sends whatever value is here, so
     * if no category was picked it sends an empty string; garraTecId below behaves the same way.
     */
    String topicId = "";
    String garraTecId = "";
    StoreUserData storeUserData;
    private AlbumStorageDirFactory mAlbumStorageDirFactory;
    /**
     * Absolute path of the file the camera writes into. dispatchTakePictureIntent sets it before
     * the camera starts, and the CAMERA_CLICK branch of onActivityResult reads it back.
     */
    private String mCurrentPhotoPath;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    int CAMERA_CLICK = 99;
    int GALLERY_CLICK = 96;
    File appImageFolder;
    /**
     * In current, 1 means the next image fills the thumbnail slot (selectedImagePath and preview).
     * Any other value sends it to the background slot. The upload buttons set it just before the
     * source dialog opens.
     */
    int hasCameraPermission, hasStoragePermission, current = 1;
    /**
     * Each flag is set to true when an image lands in its slot and back to false when Remove is
     * tapped.
     */
    boolean isImageSelected = false, isImageSelectedBG = false;

    /**
     * An empty string means no image is in that slot. suggestVideo checks length() > 0 on these
     * paths to decide which parts to send.
     */
    String selectedImagePath = "", selectedImagePathBG = "";

    @Override
    public
    @Nullable
    View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_suggest_video, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        // A camera result can arrive after the activity was recreated, so the photo path and the
        // slot it fills come back from the saved state.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
            current = savedInstanceState.getInt("current");
        }
        binding.header.title.setText("Suggest Video");
        binding.header.add.setVisibility(View.GONE);
        binding.header.email.setVisibility(View.GONE);
        binding.header.print.setVisibility(View.GONE);
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Choosing "Video" shows the URL input and hides the background views. Choosing anything
        // else does the reverse.
        binding.topicType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> list = new ArrayList<>();

                list.add("Video");
                list.add("Image");

                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, list), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.topicType.setText(list.get(which));
                        // The code compares the label it just set, not `which`, so only the exact
                        // string "Video" takes the first branch.
                        if (binding.topicType.getText().toString().equals("Video")) {
                            binding.input.setVisibility(View.VISIBLE);
                            binding.uploadBg.setVisibility(View.GONE);
                            binding.bgImage.setVisibility(View.GONE);
                            binding.bg.setVisibility(View.GONE);
                            binding.previewBg.setVisibility(View.GONE);
                        } else {
                            binding.input.setVisibility(View.GONE);
                            binding.uploadBg.setVisibility(View.VISIBLE);
                            binding.bgImage.setVisibility(View.VISIBLE);
                            binding.bg.setVisibility(View.VISIBLE);
                            binding.previewBg.setVisibility(View.VISIBLE);
                        }
                    }
                });
                b.create().show();
            }
        });
        binding.topicCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reads strLstTopic when it opens. getList fills the list in a single
                // callback, so before the response arrives the picker shows no rows.
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, strLstTopic), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.topicCategory.setText(strLstTopic.get(which));

                        try {
                            // `which` indexes both parallel lists. For example, tapping row 2
                            // shows strLstTopic.get(2) and stores the id from lstTopic.get(2). If
                            // the key is missing, the label has already changed but topicId keeps
                            // its earlier value.
                            topicId = lstTopic.get(which).getString("topic_category_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                b.create().show();
            }
        });
        binding.garratecCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, strLGarraTec), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.garratecCategory.setText(strLGarraTec.get(which));

                        try {
                            // Same row-to-id lookup as the topic picker, using the
                            // garratec_category_id key.
                            garraTecId = lstGarraTec.get(which).getString("garratec_category_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                b.create().show();
            }
        });

        binding.upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label holds the state. "Remove" means an image is set, so a tap
                // clears the path, the flag and the preview. Any other label opens the source
                // chooser for slot 1.
                if (binding.upload.getText().toString().equals("Remove")) {
                    isImageSelected = false;
                    binding.upload.setText("Upload Image");
                    selectedImagePath = "";
                    binding.preview.setImageDrawable(null);
                } else {
                    current = 1;
                    new ImageDialog(activity).show();
                }
            }
        });

        binding.uploadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.uploadBg.getText().toString().equals("Remove")) {
                    isImageSelectedBG = false;
                    binding.uploadBg.setText("Upload Image");
                    selectedImagePathBG = "";
                    binding.previewBg.setImageDrawable(null);
                } else {
                    // Same toggle as the thumbnail button, with current set to 2 so the result
                    // fills the background slot.
                    current = 2;
                    new ImageDialog(activity).show();
                }
            }
        });

        binding.btnSuggestVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suggestVideo();
            }
        });
        // The response handler appends to the four lists without clearing them first. Each call
        // therefore adds one more full copy of the categories.
        getList();


        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These two values are read back in onCreateView when the fragment is recreated.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        outState.putInt("current", current);
    }

    /**
     * Creates the output file through mAlbumStorageDirFactory, which the caller must assign first.
     * It records the file's path and returns a capture intent whose EXTRA_OUTPUT points at that
     * file. It returns null if the file cannot be created.
     */
    private Intent dispatchTakePictureIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File f = mAlbumStorageDirFactory.setUpPhotoFile();
            mCurrentPhotoPath = f.getAbsolutePath();
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(f);
            } else {
                uri = FileProvider.getUriForFile(activity,
                        "com.garratec.provider",
                        f);
            }
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } catch (IOException e) {
            e.printStackTrace();
            // The path is cleared along with the null return. ImageDialog checks for null and does
            // not start the camera.
            mCurrentPhotoPath = null;
            return null;
        }
        return pictureIntent;
    }

    /**
     * One request loads both category lists from the "topic_category" and "garratec_category" arrays
     * of the response.
     */
    private void getList() {
        // The progress indicator shown here is dismissed at the start of both onSuccess and
        // onError.
        Utils.showProgress(activity);
        RetrofitHelper rh = new RetrofitHelper();
        rh.callApi(rh.api().suggestVideoCategories("topic_category"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // A non-200 code goes to Utils.serverError. A 200 response with success false
                    // shows a generic alert and adds nothing to the lists.
                    if (response.code() == 200) {
                        String responseData = response.body().string();
                        Log.i("TAG", "onSuccess: " + responseData);
                        JSONObject object = new JSONObject(responseData);
                        if (object.getBoolean("success")) {
                            JSONArray array = object.getJSONArray("topic_category");

                            // Each object and its name are added in the same pass, which keeps the
                            // index pairing the pickers depend on.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject category = array.getJSONObject(i);
                                lstTopic.add(category);
                                strLstTopic.add(category.getString("topic_category_name"));
                            }
                            array = object.getJSONArray("garratec_category");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject category = array.getJSONObject(i);
                                lstGarraTec.add(category);
                                strLGarraTec.add(category.getString("garratec_category_name"));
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
            public void onError(int code, String error) {
                Utils.dismissProgress();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result returns here, so neither slot nor its button changes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Log.i("TAG", "onActivityResult: " + requestCode);
        // A gallery pick returns a Uri in data. ImageFilePath.getPath turns it into the String
        // path that the preview and the later upload open as a File.
        if (requestCode == GALLERY_CLICK) {
            if (data == null) {
                Log.i("data", "null");
                return;
            }
            Uri selectedImage = data.getData();
            // current picks the slot: 1 fills the thumbnail, and any other value fills the
            // background.
            if (current == 1) {
                selectedImagePath = ImageFilePath.getPath(activity, selectedImage);
                isImageSelected = true;
                binding.upload.setText("Remove");
                Picasso.with(activity).load(new File(selectedImagePath)).transform(new CircleTransform()).into(binding.preview);
            } else {
                selectedImagePathBG = ImageFilePath.getPath(activity, selectedImage);
                isImageSelectedBG = true;
                binding.uploadBg.setText("Remove");
                Picasso.with(activity).load(new File(selectedImagePathBG)).transform(new CircleTransform()).into(binding.previewBg);
            }
        } else if (requestCode == CAMERA_CLICK) {
            if (current == 1) {
                selectedImagePath = mCurrentPhotoPath;
                isImageSelected = true;
                binding.upload.setText("Remove");
                Picasso.with(activity).load(new File(selectedImagePath)).transform(new CircleTransform()).into(binding.preview);
            } else {
                selectedImagePathBG = mCurrentPhotoPath;
                isImageSelectedBG = true;
                binding.uploadBg.setText("Remove");
                Picasso.with(activity).load(new File(selectedImagePathBG)).transform(new CircleTransform()).into(binding.previewBg);
            }
        }
    }

    /**
     * Every text field goes into its own form-data part whatever it holds, including empty
     * strings. The request is not checked before it is built.
     */
    private void suggestVideo() {
        Utils.showProgress(activity);
        RetrofitHelper rh = new RetrofitHelper();

        RequestBody reqFile, uid = null, tCat = null, mCat = null, title = null, sTitle = null, sDesc = null, desc = null, link = null, type = null;
        MultipartBody.Part tImgRq, bgImgRq;
        Call<ResponseBody> call;
        // The user id is read from StoreUserData under the key USER_ID each time a suggestion is
        // sent.
        uid = RequestBody.create(MediaType.parse("multipart/form-data"), storeUserData.getString("USER_ID"));
        tCat = RequestBody.create(MediaType.parse("multipart/form-data"), topicId);
        mCat = RequestBody.create(MediaType.parse("multipart/form-data"), garraTecId);
        title = RequestBody.create(MediaType.parse("multipart/form-data"), binding.edTopicTitle.getText().toString());
        sTitle = RequestBody.create(MediaType.parse("multipart/form-data"), binding.topicShortTitle.getText().toString());
        sDesc = RequestBody.create(MediaType.parse("multipart/form-data"), binding.topicShortDescription.getText().toString());
        desc = RequestBody.create(MediaType.parse("multipart/form-data"), binding.topicDescription.getText().toString());
        type = RequestBody.create(MediaType.parse("multipart/form-data"), binding.topicType.getText().toString());
        link = RequestBody.create(MediaType.parse("multipart/form-data"), binding.topicVideoUrl.getText().toString());
        // The thumbnail part is built from selectedImagePath and is included on both branches
        // below; with no thumbnail picked it is null, which Retrofit leaves out.
        reqFile = RequestBody.create(MediaType.parse("image/*"), new File(selectedImagePath));
        tImgRq = selectedImagePath.length() > 0 ? MultipartBody.Part.createFormData("topic_video_thumbnail", new File(selectedImagePath).getName(), reqFile) : null;

        // The background part is built only when a background path exists. Otherwise the overload
        // without that part is called. For example, an "Image" entry with only a thumbnail picked
        // takes the else branch.
        if (selectedImagePathBG.length() > 0) {
            reqFile = RequestBody.create(MediaType.parse("image/*"), new File(selectedImagePathBG));
            bgImgRq = MultipartBody.Part.createFormData("topic_video_bg_image", new File(selectedImagePathBG).getName(), reqFile);
            call = rh.api().suggestVideo(uid, title, tCat, mCat, sTitle, sDesc, desc, link, type, tImgRq, bgImgRq);
        } else
            call = rh.api().suggestVideo(uid, title, tCat, mCat, sTitle, sDesc, desc, link, type, tImgRq);

        // The progress indicator shown at the start of suggestVideo is dismissed in both
        // callbacks.
        rh.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String responseData = response.body().string();
                        Log.i("TAG", "onSuccess: " + responseData);
                        final JSONObject object = new JSONObject(responseData);
                        // The thank-you alert shows only when "success" is true, and closing it
                        // navigates back; otherwise the alert reports the failure and the form
                        // stays open.
                        Utils.showAlert(activity, object.getBoolean("success") ? "Thank you for your valuable suggestion. You video request has been submitted to admin."
                                : "Something went wrong!", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (object.getBoolean("success")) {
                                        activity.onBackPressed();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        // A non-200 response goes to Utils.serverError, and the form stays open.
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
                // Only the progress indicator is dismissed here, and no message is shown.
                Utils.dismissProgress();
            }
        });

    }

    /**
     * Lets the user choose between camera and gallery. As an inner class it writes the fragment's
     * appImageFolder, its permission fields and mAlbumStorageDirFactory. It starts activities
     * through the fragment, so results come back to the fragment's onActivityResult.
     */
    class ImageDialog extends Dialog implements View.OnClickListener {

        ImageDialogBinding dialogBinding;

        public ImageDialog(Context c) {
            super(c);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The fragment's root is passed only to supply layout parameters. attachToRoot is
            // false, so setContentView decides where the view goes.
            dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.image_dialog, (ViewGroup) binding.getRoot(), false);
            setContentView(dialogBinding.getRoot());

            dialogBinding.btnCamera.setOnClickListener(this);
            dialogBinding.btnGallery.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == dialogBinding.btnCamera) {
                dismiss();
                // Creates the app-named folder on external storage if it is missing, ignoring
                // mkdir's result. appImageFolder is then pointed at temp.jpg inside that folder.
                appImageFolder = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name));
                if (!appImageFolder.exists())
                    appImageFolder.mkdir();

                appImageFolder = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name) + "/temp.jpg");


                hasCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                hasStoragePermission = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Only permissions that are not yet granted are collected. When storage access is
                // already granted, temp.jpg is created right away.
                ArrayList<String> permissions = new ArrayList<>();
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }
                if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else try {
                    appImageFolder.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If any permission was missing, the request is made and this tap ends without
                // opening the camera.
                if (permissions.size() != 0) {
                    ActivityCompat.requestPermissions(activity,
                            permissions.toArray(new String[permissions.size()]),
                            CAMERA_CLICK);
                } else {
                    // The factory is assigned just before dispatchTakePictureIntent, which uses it
                    // to create the photo file.
                    mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
                    Intent pictureIntent = dispatchTakePictureIntent();
                    // The camera is started only if the intent was built and some installed app
                    // can handle it. Otherwise the tap does nothing.
                    if (pictureIntent != null && pictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivityForResult(pictureIntent, CAMERA_CLICK);
                    }
                }

            } else if (view == dialogBinding.btnGallery) {
                dismiss();
                // The gallery path checks only the storage permission. If it is missing, the
                // request is made and no picker opens on this tap.
                hasStoragePermission = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                ArrayList<String> permissions = new ArrayList<>();
                if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (permissions.size() != 0) {
                    ActivityCompat.requestPermissions(activity,
                            permissions.toArray(new String[permissions.size()]),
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
}
