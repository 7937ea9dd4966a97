/*
 * Supplies the AmazonS3Client to Dagger: get() takes an Application from the provider named
 * contextProvider and passes it to S3Module.getS3Client through the static helper, which fails
 * with NullPointerException if the module returns null.
 */
package com.tallano.demo.dagger.module;

import android.app.Application;

import com.amazonaws.services.s3.AmazonS3Client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class S3Module_GetS3ClientFactory implements Factory<AmazonS3Client> {

    private final S3Module module;
    private final Provider<Application> contextProvider;

    public S3Module_GetS3ClientFactory(S3Module module, Provider<Application> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AmazonS3Client get() {
        // Every call builds a new credentials provider and client through the module; this factory
        // stores neither.
        return getS3Client(module, contextProvider.get());
    }

    public static S3Module_GetS3ClientFactory create(S3Module module, Provider<Application> contextProvider) {
        return new S3Module_GetS3ClientFactory(module, contextProvider);
    }

    public static AmazonS3Client getS3Client(S3Module module, Application application) {
        return Preconditions.checkNotNull(
                module.getS3Client(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
