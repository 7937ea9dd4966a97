/*
 * Dagger module that builds one AmazonS3Client from the Application, authenticating through a
 * Cognito caching credentials provider keyed by an identity pool ID.
 */
package com.tallano.demo.dagger.module;

import android.app.Application;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class S3Module {
    @Provides
    @Singleton
    public AmazonS3Client getS3Client(Application application){
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                application,    /* get the context for the application */
                "YOUR_IDENTITY_POOL_ID",    /* Identity Pool ID */
                Regions.fromName("cn-north-1")
        );

        AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);
        // The client's region is set after construction and on its own, apart from the region
        // passed to the credentials provider, and it governs which S3 endpoint requests go to.
        s3.setRegion(Region.getRegion(Regions.fromName("cn-northwest-1")));
        return  s3;
    }
}
