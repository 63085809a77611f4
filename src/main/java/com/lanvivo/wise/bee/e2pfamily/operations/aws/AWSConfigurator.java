/*
 * Builds one shared S3 client whose credentials come from a Cognito identity pool in a fixed
 * region, using the context held by ContextManager. Callers take the single instance from
 * getInstance and must call configureAWSService before getAmazonS3Client, which returns null until
 * then.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.aws;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;

public class AWSConfigurator {

    private String identityPoolId = "YOUR_COGNITO_IDENTITY_POOL_ID";

    private Regions region = Regions.EU_WEST_1;

    private AmazonS3Client amazonS3Client;

    private AWSConfigurator() {
    }

    /**
     * The holder class is loaded on the first call here, so the single instance is created at that
     * point and not earlier.
     */
    public static AWSConfigurator getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void configureAWSService() {
        ClientConfiguration configuration = new ClientConfiguration();
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider =
                new CognitoCachingCredentialsProvider(
                        ContextManager.getInstance().getContext(),
                        identityPoolId,
                        region
                );
        amazonS3Client = new AmazonS3Client(cognitoCachingCredentialsProvider, configuration);
    }

    public AmazonS3Client getAmazonS3Client() {
        return amazonS3Client;
    }

    private static class LazyHolder {
        private static final AWSConfigurator INSTANCE = new AWSConfigurator();
    }
}
