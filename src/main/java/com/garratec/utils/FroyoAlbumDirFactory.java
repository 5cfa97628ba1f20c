/*
 * Returns albumName as a subfolder of the shared public Pictures directory on external storage; it
 * only builds the File and creates nothing.
 */
package com.garratec.utils;

import android.os.Environment;

import java.io.File;

public final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                ), albumName
        );
    }
}
