/*
 * Lists the downloadable forms in a RecyclerView, binding each Forms.Pojo to a row layout through
 * data binding. Tapping a row's name asks the ItemClickListener supplied by FormsList whether to
 * go ahead. If it returns true, the form's pdf_path is queued with the system DownloadManager. The
 * adapter holds the list it is given and reads it on every bind and count.
 */
package com.garratec.patient.fragment.forms;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garratec.R;
import com.garratec.databinding.RowFormBinding;
import com.garratec.pojo.Forms;

import java.io.File;
import java.util.ArrayList;

public class FormsAdapter extends RecyclerView.Adapter<FormsAdapter.ItemsViewHolder> {

    Activity activity;
    ArrayList<Forms.Pojo> list;
    FormsList.ItemClickListener clickListener;
    /**
     * Fetched once in the constructor and reused for every download.
     */
    private DownloadManager downloadManager;



    public FormsAdapter(Activity activity, ArrayList<Forms.Pojo> list, FormsList.ItemClickListener clickListener) {
        this.activity = activity;
        this.list = list;
        this.clickListener = clickListener;
        // The activity must be non-null here, because the download service is looked up from it.
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, final int position) {
        final Forms.Pojo form = list.get(position);
        holder.bind(form, position);

        //click event
        holder.binding.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener returns false when it has just asked for storage permission. The
                // download is not retried after permission is granted, so the user must tap again.
                if(clickListener.onClick()) {
                    Toast.makeText(activity, "Downloading...", Toast.LENGTH_LONG).show();
                    // form is final and captured per bind, so a recycled row always downloads the
                    // item it was last bound to.
                    downloadMedia(form.pdf_path);
                }
            }
        });
    }

    File TEMP_FILE_SAVE_PATH = Environment.getExternalStorageDirectory();
    String TEMP_FILE_NAME = "form_";
    String URL ="";
    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_form, parent, false);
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

    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowFormBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Forms.Pojo form, int position) {
            // Sets the layout's "eim" variable. The row's fields come from the layout's binding
            // expressions.
            binding.setEim(form);
        }
    }


    /**
     * Queues a download of url and returns the DownloadManager id that the enqueue call gives
     * back. Uri.parse does not check the url, so a malformed pdf_path fails only when the request
     * is built or run.
     */
    public long downloadMedia(String url) {

        //send download request
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //restrict the types of networks over which this download may proceed
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // With roaming disallowed, DownloadManager holds the download until the device is off a
        // roaming network.
        request.setAllowedOverRoaming(false);

        //set title, description
        request.setTitle(activity.getResources().getString(R.string.app_name));
        request.setDescription("Downloading...");

        //set file local storage path, name from url
        String filename = url.substring(url.lastIndexOf('/') + 1);
        // The file name is everything after the last '/', so ".../forms/a.pdf" gives "a.pdf". With
        // no '/', lastIndexOf is -1 and the whole string is used. Files land in Downloads, in a
        // folder named after app_name (Android 10+ accepts only its standard public folders).
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, activity.getResources().getString(R.string.app_name) + "/" + filename);

        //enqueue download and save into referenceId
        long downloadReference = downloadManager.enqueue(request);
        // The id is only logged. No caller in this adapter uses the returned value.
        Log.i("downloadReference", "" + downloadReference);

        return downloadReference;
    }

}
