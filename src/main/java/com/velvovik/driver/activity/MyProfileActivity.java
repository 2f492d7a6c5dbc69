/*
 * Shows the stored driver profile from SharedPref values and lets the driver switch into an edit
 * mode to change email, address, password and picture, then save. The visibility of the update
 * button is the edit-mode flag: updateEnable flips it, and both the picture tap and the field
 * states follow it. A new picture goes from the camera or gallery dialog through onActivityResult
 * into a square crop. handleCrop then compresses it, rotates it by its EXIF orientation, previews
 * it and records its path. Saving runs Upload on a background thread, which posts the picture with
 * OkHttp when one was chosen and keeps the server filename. Its onPostExecute then calls
 * getDataAndUpdate, which sends the fields via Volley and finishes the activity on success.
 */
package com.velvovik.driver.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvovik.driver.R;
import com.velvovik.driver.model.Login;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.network.ApiRequestParam;
import com.velvovik.driver.singleton.AppController;
import com.velvovik.driver.util.CamClass;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.ImageCompressUtils;
import com.velvovik.driver.util.PermissionUtil;
import com.velvovik.driver.util.SharedPref;
import com.velvovik.driver.widgets.CalRegBoldTextView;
import com.velvovik.driver.widgets.CalRegNormalEditText;
import com.velvovik.driver.widgets.CalRegNormalTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so each view registered in viewInit is routed through
 * the single onClick switch on view id.
 */
public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity; it is passed wherever a Context or Activity is needed, including inner
     * listeners and the Upload task.
     */
    Activity activityRef;

    RelativeLayout rlt_back_arrow, rlt_profile_pic_parent, rlt_edit_open, update_parent,
    rlt_see_pwd,rlt_image_editable;

    CalRegNormalEditText  edt_email_id, edt_address, edt_password, phone_number;

    CalRegNormalTextView tv_profile_address;
    CalRegBoldTextView tv_profile_name;


    Gson gson = new Gson();
    /**
     * Filled from the "result" array of a successful update response and then written to
     * SharedPref; new entries are appended to what is already in the list.
     */
    ArrayList<Login> myLoginDetails = new ArrayList<>();


    CircleImageView iv_menu_profile ;

    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture; crop
     * results arrive under the crop library's own code.
     */
    private static final int REQUEST_CODE_GALLERY = 2;
    private static final int REQUEST_CODE_TAKE_PICTURE = 3;
    /**
     * Target Uri returned by CamClass when the camera is launched; onActivityResult reads it back
     * because the camera result is handled through this field rather than through the returned
     * Intent.
     */
    private Uri imageUriBg;
    /**
     * Static, so the last applied orientation outlives this activity instance; it is written in
     * handleCrop after rotation.
     */
    private static String imageOrientation = "";
    private String profileImageBase64 = "";

    /**
     * EXIF orientation tag of the picked or captured source, set before cropping and read by
     * handleCrop. If reading the tag fails, the value from the previous pick (or "") is kept.
     */
    private String orientation = "";

    /**
     * Holds at most one path, because handleCrop clears it before adding. Upload treats an empty
     * list as "no new picture".
     */
    private ArrayList<String> arrayList_imagesPath = new ArrayList<>();

    CamClass camClass;

    /**
     * Server filename of the uploaded picture, set by Upload and sent by getDataAndUpdate. It
     * stays "" when no picture was uploaded.
     */
    String uploadFilePath = "";

    /**
     * Request code used when asking for WRITE_SETTINGS in setAutoOrientationEnabled.
     */
    private static final int PERMISSION_WRITE_SETTINGS = 100;
    /**
     * Shared progress dialog: Upload shows it, and either the Volley listeners or Upload's failure
     * path dismisses it.
     */
    ProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_profile);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        activityRef = MyProfileActivity.this;
        // Both permission prompts are started on every creation, before any picture can be taken
        // or read.
        PermissionUtil.askForStoragePermissions(activityRef);
        PermissionUtil.askForCameraPermission(activityRef);
        viewInit();
        setProfileData();
        // Built after the views are set up; it must exist before any tap on the update button,
        // since Upload.onPreExecute calls show() on it.
        dialog = CommonUtil.getDialog(activityRef, activityRef.getResources().getString(R.string.loading), activityRef.getResources().getString(R.string.please_wait));
    }

    private void viewInit() {
        rlt_profile_pic_parent = (RelativeLayout) findViewById(R.id.rlt_profile_pic_parent);
        rlt_profile_pic_parent.setOnClickListener(this);

        rlt_back_arrow = (RelativeLayout) findViewById(R.id.rlt_back_arrow);
        rlt_back_arrow.setOnClickListener(this);


        rlt_see_pwd = (RelativeLayout) findViewById(R.id.rlt_see_pwd);
        rlt_see_pwd.setOnClickListener(this);

        rlt_edit_open = (RelativeLayout) findViewById(R.id.rlt_edit_open);
        rlt_edit_open.setOnClickListener(this);

        iv_menu_profile = (CircleImageView) findViewById(R.id.iv_menu_profile);

        tv_profile_name = (CalRegBoldTextView) findViewById(R.id.tv_profile_name);
        tv_profile_address = (CalRegNormalTextView) findViewById(R.id.tv_profile_address);

        edt_email_id = (CalRegNormalEditText) findViewById(R.id.edt_email_id);
        // Editable fields start disabled; updateEnable enables them when edit mode is entered.
        edt_email_id.setEnabled(false);

        edt_address = (CalRegNormalEditText) findViewById(R.id.edt_address);
        edt_address.setEnabled(false);

        edt_password = (CalRegNormalEditText) findViewById(R.id.edt_password);
        edt_password.setEnabled(false);
        edt_password.setTransformationMethod(new PasswordTransformationMethod());

        // The phone field is filled from SharedPref but is never enabled or disabled here, and
        // getDataAndUpdate does not send it.
        phone_number = (CalRegNormalEditText) findViewById(R.id.phone_number);

        update_parent = (RelativeLayout) findViewById(R.id.update_parent);
        update_parent.setOnClickListener(this);
        // Starting hidden puts the screen in view mode, because isUpdateEnable reads this
        // visibility as the edit-mode flag.
        update_parent.setVisibility(View.GONE);

        rlt_image_editable = (RelativeLayout)findViewById(R.id.rlt_image_editable);

    }
    /**
     * Toggles edit mode. When the update button is visible, it hides the button and image-edit
     * overlay and disables the fields; otherwise it shows them and enables the fields.
     */
    private void updateEnable()
    {
        if(isUpdateEnable())
        {
            update_parent.setVisibility(View.GONE);
            rlt_image_editable.setVisibility(View.GONE);
            edt_password.setEnabled(false);
            edt_address.setEnabled(false);
            edt_email_id.setEnabled(false);
        }
        else
        {
            update_parent.setVisibility(View.VISIBLE);
            rlt_image_editable.setVisibility(View.VISIBLE);
            edt_password.setEnabled(true);
            edt_address.setEnabled(true);
            edt_email_id.setEnabled(true);
            // Places the cursor at the end of the email text, so typing continues after the
            // existing value.
            edt_email_id.setSelection(edt_email_id.length());
        }
    }

    @Override
    public void onClick(View v) {
        // Every handled tap first plays the shared click animation, including the back arrow, just
        // before finish().
        v.startAnimation(CommonUtil.getClickAnimation(activityRef));
        switch (v.getId()) {
            case R.id.rlt_back_arrow:
                finish();
                break;
            case R.id.rlt_profile_pic_parent:
            {
               // In edit mode a tap on the picture offers camera or gallery; in view mode it opens
               // the full-size image screen instead.
               if(isUpdateEnable())
               {
                   showCameraGalleryDialog();

               }
               else
               {
                   showProfileImage();
               }
               break;
            }
            case R.id.rlt_edit_open:
            {
                updateEnable();
                break;
            }
            case R.id.update_parent:
            {

                // A new Upload task is executed on each tap, and each one shows the dialog and, on
                // success, sends a separate update request.
                new Upload().execute();

                break;
            }
            case R.id.rlt_see_pwd:
                showHidePassword();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the password field through the exception path. When a transformation is set, its
     * class never equals null, so it is cleared and the text shows. When none is set,
     * getTransformationMethod returns null, getClass throws, and the catch masks the text again.
     */
    private void showHidePassword()
    {
        try {
            if(!edt_password.getTransformationMethod().getClass().equals(null))
            {
                edt_password.setTransformationMethod(null);
            }
            else
            {
                edt_password.setTransformationMethod(new PasswordTransformationMethod());
            }
        }
        catch (NullPointerException e) {
            edt_password.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    /**
     * Fills the header and fields from SharedPref, creating a new SharedPref for each value read.
     */
    private void setProfileData() {
        // Image URL is BASEURL_IMG followed by "/" and the stored picture path; the concatenation
        // with "" does not change it.
        CommonUtil.setPictureWithCache(ApiConstants.BASEURL_IMG + "" + ("/"+new SharedPref(activityRef).getPicPath()), iv_menu_profile, activityRef);
        tv_profile_name.setText(new SharedPref(activityRef).getUserName());
        tv_profile_address.setText(new SharedPref(activityRef).getCity());
        edt_email_id.setText(new SharedPref(activityRef).getEmail());
        edt_address.setText(new SharedPref(activityRef).getAddress());
        phone_number.setText(new SharedPref(activityRef).getPhoneNumber());
    }

    /**
     * Reads the user id from SharedPref and the trimmed field texts. It must run after Upload so
     * that uploadFilePath holds the new filename, which onPostExecute ensures.
     */
    private void getDataAndUpdate() {
        updateProfileDetails(new SharedPref(activityRef).getUserId(),
                edt_email_id.getText().toString().trim(),
                edt_address.getText().toString().trim(),
                edt_password.getText().toString().trim(),
                uploadFilePath);
    }

    /**
     * Posts the fields as JSON to the driver update endpoint. Listeners run on the main thread and
     * always end by closing the progress dialog if it is showing.
     */
    private void updateProfileDetails(String _id, String email, String address, String password, String picdata) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, ApiConstants.DRIVER_UPDATE_DETAILS,
                new ApiRequestParam().reqParamUpdateDriversDetails(_id, email, address, password, picdata),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("RESP_UPDATE_DETAILS", response.toString());
                        // The response is re-parsed from its string form; an exception anywhere
                        // inside is only printed, and execution still reaches the dialog dismissal
                        // below.
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String result = jsonObject.optString("status");
                                String msg = jsonObject.optString("message");
                                if (result.equals("success")) {
                                    CommonUtil.toastMethod(activityRef, getResources().getString(R.string.profile_updated));
                                    // Only a "success" status reads "result". A missing array
                                    // throws into the catch after the toast has already been shown
                                    // and before finish.
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    Type listType = new TypeToken<ArrayList<Login>>() {
                                    }.getType();
                                    ArrayList<Login> posts = gson.fromJson(jsonArray.toString(), listType);
                                    // An empty or null list leaves SharedPref unchanged, but the
                                    // activity still finishes.
                                    if (posts != null && posts.size() != 0)
                                        myLoginDetails.addAll(posts);
                                    if (myLoginDetails.size() != 0)
                                        SharedPref.saveUserDetailsToApp(activityRef, myLoginDetails, false);
                                    // Finishing happens only on success, so after a failed update
                                    // the driver stays on the screen with the edited values.
                                    finish();
                                }
                                else
                                    CommonUtil.toastMethod(activityRef,activityRef.getResources().getString(R.string.please_check_details));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (dialog.isShowing())
                            dialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, whether network, timeout or server, gets the same generic
                // message.
                CommonUtil.toastMethod(activityRef, getResources().getString(R.string.err_somthng_wrong));
                if (error instanceof NoConnectionError || !(error instanceof TimeoutError)) {

                }
                if (dialog.isShowing())
                                dialog.dismiss();
            }
        });
        // Tagged "json_obj_req" on the app-wide request queue.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * True only while the update button is visible, which is exactly edit mode.
     */
    private boolean isUpdateEnable()
    {
        if(update_parent.getVisibility()==View.GONE)
            return false;
        else
            return true;
    }
    private void showProfileImage() {

        startActivity(new Intent(activityRef, ShowImageActivity.class));
    }

    /**
     * Turns on auto-rotation first, then offers three options matched by their label text, so the
     * labels and the checks must change together.
     */
    private void showCameraGalleryDialog() {
        setAutoOrientationEnabled(activityRef, true);
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {

                    // CamClass launches the capture itself with REQUEST_CODE_TAKE_PICTURE, and the
                    // Uri it returns is kept for onActivityResult.
                    camClass = new CamClass(activityRef, REQUEST_CODE_TAKE_PICTURE, "Gettzy");
                    imageUriBg = camClass.captureImage();
                } else if (options[item].equals("Choose from Gallery")) {
                    // Picks from external image storage; the chosen Uri comes back in the result
                    // Intent.
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, REQUEST_CODE_GALLERY);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }


    /**
     * Drives a two-step chain: a camera or gallery result starts the crop screen, whose result
     * comes back here under the crop request code and goes to handleCrop. Results that are
     * cancelled or not OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // RESULT_OK is a static constant of Activity, reached through the instance field.
            if (resultCode == this.activityRef.RESULT_OK) {
                try {
                    if (requestCode == REQUEST_CODE_GALLERY) {
                        // A null Intent from the gallery throws here and is only printed, so no
                        // crop starts.
                        beginCropFromGallery(data.getData(), data);
                    }
                    /*************      When Image is from Camera  *************/
                    else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                        beginCropFromCamera(imageUriBg, data);
                    } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                        // The crop library delivers the cropped file's Uri through its own result
                        // wrapper.
                        CropImage.ActivityResult result = CropImage.getActivityResult(data);
                        Uri resultUri = result.getUri();
                        handleCrop(resultUri);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Writes the system auto-rotate setting (1 for on, 0 for off). From Android M on, it writes
     * only when WRITE_SETTINGS is already granted. Otherwise it asks for it and returns without
     * changing the setting, so the change applies on a later call. Failures are only printed.
     */
    private void setAutoOrientationEnabled(Context context, boolean enabled) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activityRef, Manifest.permission.WRITE_SETTINGS)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef);
                        builder.setTitle("Camera Auto Rotation");
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.setMessage("Please enable Auto Rotation");
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The request is made when the rationale dialog is dismissed, so
                                // OK, back or tapping outside all trigger it.
                                requestPermissions(new String[]{Manifest.permission.WRITE_SETTINGS}, PERMISSION_WRITE_SETTINGS);
                            }
                        });
                        builder.show();
                    } else {
                        ActivityCompat.requestPermissions(activityRef, new String[]{Manifest.permission.WRITE_SETTINGS}, PERMISSION_WRITE_SETTINGS);
                    }
                } else {
                    Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
                }
            } else {
                // Before Android M no runtime check is made, and the write is attempted directly.
                Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the EXIF orientation from the captured file before cropping, because handleCrop
     * decodes the cropped output and rotates it using this value.
     */
    private void beginCropFromCamera(Uri source, Intent data) {

        String tempPath = "";

        // A Uri path is used as the file path when present; otherwise the path is resolved through
        // the content resolver helper.
        if (source != null && source.getPath() != null)
            tempPath = source.getPath();
        else
            tempPath = CommonUtil.getRealPathFromURI(source, activityRef);
        try {
            orientation = new ExifInterface(tempPath).getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Opens a square (3:3) crop with guidelines, a rectangular shape, auto zoom and at most 4x
        // zoom. The result returns to onActivityResult.
        CropImage.activity(source)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(3, 3)
                .setAutoZoomEnabled(true)
                .setMaxZoom(4)
                .start(activityRef);


    }


    /**
     * Same flow as the camera case, except that the path is always resolved from the result
     * Intent, and the crop also calls setFixAspectRatio(true).
     */
    private void beginCropFromGallery(Uri source, Intent data) {

        String path = CommonUtil.getRealPathFromURI(data.getData(), activityRef);
        try {
            orientation = new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (IOException e) {
            e.printStackTrace();
        }

        CropImage.activity(source)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(3, 3)
                .setAutoZoomEnabled(true)
                .setMaxZoom(4)
                .setFixAspectRatio(true)
                .start(activityRef);


    }


    /**
     * Turns the crop result into the preview and into the upload input. The path of the cropped
     * file is stored for Upload, while the compressed copy is only decoded for the preview and the
     * base64 string.
     */
    private void handleCrop(Uri uri) {
        Bitmap savedBitmap = null;
        BitmapFactory.Options bitmapOptions;

        String path = CommonUtil.getRealPathFromURI(uri, activityRef);
        // compressImage returns the path of a compressed copy, which is used for decoding below.
        String comPath = new ImageCompressUtils(activityRef).compressImage(path);
        File file = new File(comPath);
        long bytes = file.length();
        // Integer division: 1,536,000 bytes gives 1500 KB, so the file is compressed twice, while
        // 1,000,000 bytes gives 976 KB and is compressed once.
        long kb = bytes / 1024;
        // Compress a second time when the result is still larger than about 1 MB
        if (kb > 1000)
            comPath = new ImageCompressUtils(activityRef).compressImage(comPath);

        // The list is cleared, so choosing a new picture replaces the earlier one rather than
        // queueing it.
        if (arrayList_imagesPath == null)
            arrayList_imagesPath = new ArrayList<String>();
        else
            arrayList_imagesPath.clear();
        arrayList_imagesPath.add(path);
        bitmapOptions = new BitmapFactory.Options();

        // Without inScaled=false, the decoder could scale the bitmap by screen density; with it,
        // the pixels keep the file's size.
        bitmapOptions.inScaled = false;
        savedBitmap = BitmapFactory.decodeFile(comPath, bitmapOptions);


        if (savedBitmap != null) {
            try {
                // The EXIF values 6, 8 and 3 turn the bitmap upright by 90, 270 and 180
                // degrees. If no value matches, or the picture has no tag, the bitmap is left as
                // decoded.
                if ("6".equalsIgnoreCase(orientation)) {
                    savedBitmap = CommonUtil.rotate(savedBitmap, 90);
                } else if ("8".equalsIgnoreCase(orientation)) {
                    savedBitmap = CommonUtil.rotate(savedBitmap, 270);
                } else if ("3".equalsIgnoreCase(orientation)) {
                    savedBitmap = CommonUtil.rotate(savedBitmap, 180);
                }
                imageOrientation = orientation;

                // The old drawable is cleared and the scale type set before the new bitmap is
                // applied, so the circle view shows the cropped image centred and filled.
                iv_menu_profile.setImageDrawable(null);
                iv_menu_profile.setImageBitmap(null);
                iv_menu_profile.setScaleType(ImageView.ScaleType.CENTER_CROP);

                Log.v("BITMAP", "" + savedBitmap);
                iv_menu_profile.setImageBitmap(savedBitmap);
                // The base64 form is built from the compressed file and the rotated bitmap.
                profileImageBase64 = CommonUtil.getBase64Pic(comPath, savedBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    // Uploads the chosen picture (if any), then sends the profile update
    class Upload extends AsyncTask<Void, Void, Void> {
        /**
         * Set in the background and read in onPostExecute; it stays false when run throws, so any
         * exception counts as failure.
         */
        boolean success = false;
        /**
         * The file part is always labelled image/png, whatever the cropped file's format.
         */
        private final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        /**
         * A new OkHttp client is built for each Upload instance, separate from the Volley queue
         * used for the profile update.
         */
        private final OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the upload starts; the dialog stays up through the
            // following profile update.
            dialog.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            // Errors are only printed; the outcome reaches the UI through the success flag.
            try {
                run();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void run() throws Exception {
            // With no picture chosen there is nothing to upload, so this counts as success and the
            // update is sent with the current uploadFilePath.
            if (arrayList_imagesPath == null || arrayList_imagesPath.size() <= 0) {

                success = true;

            } else {

                MultipartBody.Builder body = new MultipartBody.Builder();
                body.setType(MultipartBody.FORM);

                // Form field telling the upload endpoint the file belongs to a driver; the file
                // part uses the full local path as its filename.
                body.addFormDataPart("uploadto", "driver");

                File f = new File(arrayList_imagesPath.get(0));

                body.addFormDataPart("file", "" + f.getPath(), RequestBody.create(MEDIA_TYPE_PNG, f));
                RequestBody requestBody = body.build();

                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(ApiConstants.UPLOAD_FILE)

                        .post(requestBody)
                        .build();
                // Blocking call, which is why the upload runs in doInBackground.
                okhttp3.Response response = client.newCall(request).execute();
                // A non-2xx status closes the response and throws, leaving success false.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                String str_response = response.body().string();
                System.out.println(str_response);

                JSONObject json = new JSONObject(str_response);
                // The filenames array is read before the status check, so a reply without it
                // throws and counts as failure.
                JSONArray files = json.getJSONArray("filenames");
                if (json.optString("status") != null && (json.optString("status")).equalsIgnoreCase("success")) {
                    success = true;
                    // Only the first returned filename is kept, and it becomes the picture value
                    // in the profile update.
                    uploadFilePath = files.get(0).toString();

                    Log.v("uploadFilePath", uploadFilePath);
                } else {
                    Log.e("error", "Failed To sendl");

                }

            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success the progress dialog stays open. The Volley listeners in
            // updateProfileDetails close it. Only the failure path closes it here, with a message.
            if (success) {
                // Runs on the main thread only after the upload has finished, so the update
                // carries the new filename.
                getDataAndUpdate();
            } else {
                CommonUtil.toastMethod(activityRef, getResources().getString(R.string.err_somthng_wrong));

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

}
