package com.selnenix.mobileemr.telehealth;

import android.content.Context;

import com.twilio.video.VideoCapturer;
import com.twilio.video.VideoFormat;

import tvi.webrtc.Camera1Enumerator;
import tvi.webrtc.CapturerObserver;
import tvi.webrtc.SurfaceTextureHelper;

/**
 * The call's camera, chosen by facing rather than by camera id. It hands the capture to the
 * library's camera capturer and switches between the front and back cameras.
 */
public class CameraCapturer implements VideoCapturer {

    public enum CameraFacing {
        FRONT_CAMERA,
        BACK_CAMERA
    }

    private final Camera1Enumerator enumerator = new Camera1Enumerator();
    private final com.twilio.video.CameraCapturer capturer;
    private CameraFacing facing;

    public CameraCapturer(Context context, CameraFacing facing) {
        this.facing = facing;
        this.capturer = new com.twilio.video.CameraCapturer(context, getCameraId(facing));
    }

    public CameraFacing getFacing() {
        return facing;
    }

    /**
     * Turns to the other camera; a device with only one keeps it.
     */
    public void switchCamera() {
        CameraFacing other = facing == CameraFacing.FRONT_CAMERA ? CameraFacing.BACK_CAMERA : CameraFacing.FRONT_CAMERA;
        String cameraId = getCameraId(other);
        if (cameraId != null && !cameraId.equals(capturer.getCameraId())) {
            capturer.switchCamera(cameraId);
            facing = other;
        }
    }

    /**
     * The first camera with the given facing, else the first camera, else null.
     */
    private String getCameraId(CameraFacing cameraFacing) {
        String[] deviceNames = enumerator.getDeviceNames();
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName) == (cameraFacing == CameraFacing.FRONT_CAMERA)) {
                return deviceName;
            }
        }
        return deviceNames.length > 0 ? deviceNames[0] : null;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        capturer.initialize(surfaceTextureHelper, context, capturerObserver);
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        capturer.startCapture(width, height, framerate);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        capturer.stopCapture();
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        capturer.changeCaptureFormat(width, height, framerate);
    }

    @Override
    public VideoFormat getCaptureFormat() {
        return capturer.getCaptureFormat();
    }

    @Override
    public void dispose() {
        capturer.dispose();
    }

    @Override
    public boolean isScreencast() {
        return capturer.isScreencast();
    }
}
