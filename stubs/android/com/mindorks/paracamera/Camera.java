// Stand-in for com.mindorks.paracamera.Camera (paracamera library, not served here): takes a
// photo with the system camera app (MediaStore.ACTION_IMAGE_CAPTURE) into an app file shared
// through androidx FileProvider (authority "<package>.paracamera.fileprovider", paths
// res/xml/foundation_camera_paths.xml) and reads it back as a Bitmap. Only the members the app
// calls are here.
package com.mindorks.paracamera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class Camera {

    public static final int REQUEST_TAKE_PHOTO = 1234;

    private final Activity activity;
    private final String directory;
    private final String name;
    private final int imageHeight;

    @Nullable
    private File photoFile;

    private Camera(Builder builder, Activity activity) {
        this.activity = activity;
        this.directory = builder.directory;
        this.name = builder.name;
        this.imageHeight = builder.imageHeight;
    }

    public void takePicture() {
        File folder = new File(new File(activity.getFilesDir(), "camera"), directory);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IllegalStateException("Cannot create " + folder);
        }
        File file = new File(folder, name + ".jpg");
        if (file.exists() && !file.delete()) {
            throw new IllegalStateException("Cannot replace " + file);
        }
        Uri uri = FileProvider.getUriForFile(
                activity, activity.getPackageName() + ".paracamera.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        photoFile = file;
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            photoFile = null;
            throw new IllegalStateException("No camera app", e);
        }
    }

    @Nullable
    public String getCameraBitmapPath() {
        return photoFile == null ? null : photoFile.getAbsolutePath();
    }

    @Nullable
    public Bitmap getCameraBitmap() {
        File file = photoFile;
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (imageHeight > 0 && bounds.outHeight / (sample * 2) >= imageHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int rotation = rotationOf(file);
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public void deleteImage() {
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
    }

    private static int rotationOf(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static class Builder {
        private String directory = "pictures";
        private String name = "photo";
        private int imageHeight = 1000;

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Camera build(Activity activity) {
            return new Camera(this, activity);
        }
    }
}
