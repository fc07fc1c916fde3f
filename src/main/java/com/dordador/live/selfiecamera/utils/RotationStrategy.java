/*
 * The two camera queries a rotation helper needs: one camera's facing and orientation, and whether
 * any camera has a facing.
 */
package com.dordador.live.selfiecamera.utils;

/**
 * How CameraRotationHelper reads the cameras; one implementation per API level.
 */
interface RotationStrategy {

    void getCameraInfo(int cameraId, CameraInfoHolder holder);

    boolean hasCamera(int facing);
}
