// Robolectric host stand-in for the device's GPU: ActivityManager reports OpenGL ES 2.0, which
// GPUImage requires before it starts (Robolectric's own ShadowActivityManager reports none).
package com.dordador.live.selfiecamera.shadows;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(value = ActivityManager.class)
public class ShadowGlActivityManager extends ShadowActivityManager {

    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = super.getDeviceConfigurationInfo();
        // The high 16 bits hold the major version and the low 16 the minor, giving 2.0.
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
