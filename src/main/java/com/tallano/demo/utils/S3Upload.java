/*
 * Uploads one file to a fixed Amazon S3 bucket through the AWS TransferUtility and passes progress
 * and state changes to the caller's listener.
 */
package com.tallano.demo.utils;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;

public class S3Upload {
    public static void upload(Context context, AmazonS3Client client, String key, File file, TransferListener transferListener) {
        // A new TransferUtility is built on each call from the given context and client.
        TransferUtility transferUtility = TransferUtility.builder()
                .context(context)
                .s3Client(client)
                .defaultBucket("example-upload-bucket")
                .build();
        // The returned observer is not kept, so the listener is the caller's only view of the
        // transfer.
        TransferObserver uploadObserver = transferUtility.upload("example-upload-bucket", key, file);
        uploadObserver.setTransferListener(transferListener);
    }
}
