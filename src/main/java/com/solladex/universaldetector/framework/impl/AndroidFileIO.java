/*
 * Maps FileIO onto the Context's private file storage, so a name written through writeFile is read
 * back by readFile.
 */
package com.solladex.universaldetector.framework.impl;

import android.content.Context;

import com.solladex.universaldetector.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Private files of the app, in Context.getFilesDir().
 */
public class AndroidFileIO implements FileIO {
    private final Context context;

    public AndroidFileIO(Context context) {
        this.context = context;
    }

    @Override
    public InputStream readFile(String fileName) throws IOException {
        return context.openFileInput(fileName);
    }

    @Override
    public OutputStream writeFile(String fileName) throws IOException {
        // MODE_PRIVATE replaces any existing content rather than appending.
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }
}
