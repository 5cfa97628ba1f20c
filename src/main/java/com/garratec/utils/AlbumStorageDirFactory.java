package com.garratec.utils;

import com.garratec.MyApplication;
import com.garratec.R;

import java.io.File;
import java.io.IOException;

/**
 * Where camera photos go: subclasses name the album directory.
 */
public abstract class AlbumStorageDirFactory {

    public abstract File getAlbumStorageDir(String albumName);

    /**
     * Creates a new empty .jpg in the album named after the app (as the callers' own folder is),
     * making the directory first if needed.
     */
    public File setUpPhotoFile() throws IOException {
        File dir = getAlbumStorageDir(MyApplication.myApplication().getString(R.string.app_name));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }
}
