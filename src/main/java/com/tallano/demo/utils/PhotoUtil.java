package com.tallano.demo.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class PhotoUtil {

    public static void takePhoto(Activity activity, String path) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no installed app can handle the capture intent.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {

            File photoFile = new File(path);
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared in the manifest, or getUriForFile throws.
            Uri photoUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() +
                    ".provider", photoFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 2 is what the caller's onActivityResult must check for.
            activity.startActivityForResult(intent, 2);
        }
    }

    private static void takePhotoBiggerThan7(Activity activity, String path) {
        try {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.Images.Media.DATA, path);
            Uri uri = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + ".provider"
                    , new File(path));

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Grants the camera app read and write access to the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
            activity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getPhotoId(String deviceId, long timeStamp) {
        // For device id "abc" and timestamp 123 this gives "abc_123".
        return deviceId + "_" + timeStamp;
    }

    public static String getS3url(String bucketName, String cid, String deviceId, long timestamp) {
        return "s3://" + bucketName + "/" + cid + "/" + getPhotoId(deviceId, timestamp);
    }

    public static String getLocalPhotoPath(Context context, long timeStamp) {
        // The file name is the timestamp plus ".png", placed inside the directory returned by
        // TempDir.getTempDir.
        return TempDir.getTempDir(context) + File.separator + timeStamp + ".png";
    }
}
