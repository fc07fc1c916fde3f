/*
 * Mutable pair of ints, filled and read directly within its package.
 */
package com.dordador.live.selfiecamera.utils;

/**
 * Facing and orientation of one camera, in Camera.CameraInfo's terms.
 */
class CameraInfoHolder {
    int facing;
    int orientation;
}
