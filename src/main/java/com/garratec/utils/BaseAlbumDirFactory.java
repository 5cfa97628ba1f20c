/*
 * Builds an album path as external storage root + "/dcim/" + albumName, so "Photos" gives
 * <root>/dcim/Photos. It only builds the File and does not create the directory.
 */
package com.garratec.utils;

import android.os.Environment;

import java.io.File;

public final class BaseAlbumDirFactory extends AlbumStorageDirFactory {
    // SD card Image directory
    private static final String CAMERA_DIR = "/dcim/";


    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(
                Environment.getExternalStorageDirectory()
                        + CAMERA_DIR
                        + albumName
        );
    }
}
