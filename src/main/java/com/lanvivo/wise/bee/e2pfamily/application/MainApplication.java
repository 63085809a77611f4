/*
 * Application startup: when the process launches it hands itself to the shared context singleton,
 * then configures the AWS service, then starts Fabric crash reporting with Crashlytics.
 */
package com.lanvivo.wise.bee.e2pfamily.application;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;
import com.lanvivo.wise.bee.e2pfamily.operations.aws.AWSConfigurator;

import io.fabric.sdk.android.Fabric;

public class MainApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextManager.getInstance().setContext(this);
        AWSConfigurator.getInstance().configureAWSService();
        Fabric.with(this, new Crashlytics());
    }
}
