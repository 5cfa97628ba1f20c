package com.garratec.binding;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class CustomBindingAdapter {

    /** Loads the URL into the view; a null or empty URL (no pojo set) leaves it as it is. */
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String url) {
        if (url == null || url.isEmpty()) return;
        Picasso.with(view.getContext()).load(url).into(view);
    }
}
