/*
 * Scanning screen that shows a camera preview, toggles the flashlight and binds the camera through
 * a CameraBinder once camera permission is held. onCreate wires the views and the binder, then
 * calls startCamera. Without permission, startCamera requests it, and onRequestPermissionsResult
 * either calls startCamera again or closes the screen. With permission, startCamera makes sure the
 * shared camera system is initialized under its lock, chains a provider future onto that
 * initialization and hands the result to ProviderReadyTask on the main thread. onDestroy releases
 * what the binder holds: the sensor listener, the beep player and the bound use cases.
 */
package app.capture;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import androidx.camera.view.PreviewView;

import com.king.zxing.ViewfinderView;

import androidx.core.app.ActivityCompat;

import analysis.FrameAnalyzer;

import camera.ProviderReadyTask;

import camerax.CameraSystem;
import camerax.CameraSystemConfig;
import camerax.Logs;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.google.zxing.MultiFormatReader;

import futures.ChainedFuture;
import futures.FunctionWrapper;

import com.google.common.util.concurrent.ListenableFuture;

import logging.ErrorLogger;

import app.sensing.BeepPlayer;
import app.sensing.DistanceSensorListener;

import androidx.core.util.Preconditions;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import tech.velvivan.jalrivia.teacher.R;

/**
 * Screen that shows the camera preview for scanning and asks for the camera permission.
 */
public class CaptureActivity extends AppCompatActivity implements CaptureContract.CaptureListener {

    /**
     * Request code that ties the permission result back to the request made in startCamera;
     * results with other codes are ignored in onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 134;

    /**
     * Set in onCreate to a CameraBinder; startCamera, onDestroy and the flashlight click all cast
     * it back to CameraBinder.
     */
    public CaptureContract scanner;

    public PreviewView previewView;
    /**
     * Flashlight icon, or null when the layout has none; its selected state mirrors the torch
     * state last requested by a click.
     */
    public View flashlightView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxl_capture);
        previewView = (PreviewView) findViewById(R.id.previewView);
        ViewfinderView viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderView);

        View flashlight = findViewById(R.id.ivFlashlight);
        flashlightView = flashlight;
        if (flashlight != null) {
            // Kind 0 of ClickDispatcher, which toggles the torch and this view's selected state.
            flashlight.setOnClickListener(new ClickDispatcher(this));
        }
        CameraBinder binder = new CameraBinder(this, previewView);
        scanner = binder;
        binder.listener = this;
        // Called from onCreate; when permission is missing, this only raises the permission
        // request.
        startCamera();
    }

    /**
     * Binds the camera once the camera permission is granted, otherwise requests it.
     */
    public void startCamera() {
        if (scanner != null) {
            int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                CameraBinder binder = (CameraBinder) scanner;
                // The analyzer and decoder are only created when absent, so a second call after a
                // permission grant keeps the ones already set.
                if (binder.analyzer == null) {
                    binder.analyzer = new FrameAnalyzer();
                }
                if (binder.decoder == null) {
                    binder.decoder = new MultiFormatReader();
                }
                Context context = binder.context;
                Objects.requireNonNull(context);
                Preconditions.checkNotNull(context, "Context must not be null.");
                ListenableFuture initFuture;
                // Under the shared lock, the init future is kept unless it has already completed
                // with a failure; in that case the camera system is reset and initialized again. A
                // future that is still pending is kept and waited on through the chain below.
                synchronized (CameraSystem.lock) {
                    // Sampled before any reset, so the config provider is looked up only when none
                    // had been set when this call began.
                    boolean configured = CameraSystem.configProvider != null;
                    initFuture = CameraSystem.getInitFuture();
                    if (initFuture.isDone()) {
                        try {
                            initFuture.get();
                        } catch (InterruptedException e) {
                            throw new RuntimeException("Unexpected thread interrupt. Should not be possible since future is already complete.",
                                    e);
                        } catch (ExecutionException e) {
                            CameraSystem.reset();
                            initFuture = null;
                        }
                    }
                    if (initFuture == null) {
                        if (!configured) {
                            CameraSystemConfig.Provider provider = CameraSystem.findConfigProvider(context);
                            if (provider == null) {
                                throw new IllegalStateException("CameraX is not configured properly. The most likely cause is you did not include a default implementation in your build such as 'camera-camera2'.");
                            }
                            Preconditions.checkState(CameraSystem.configProvider == null,
                                    "CameraX has already been configured. To use a different configuration, shutdown() must be called.");
                            CameraSystem.configProvider = provider;
                            // A minimum log level in the provider's config, when present, replaces
                            // the global Logs level.
                            Integer minLogLevel = provider.getCameraXConfig().retrieveOption(CameraSystemConfig.MIN_LOG_LEVEL_OPTION, null);
                            if (minLogLevel != null) {
                                Logs.minLevel = minLogLevel;
                            }
                        }
                        CameraSystem.initialize(context);
                        initFuture = CameraSystem.getInitFuture();
                    }
                }
                // The provider future maps the init result through FROM_CAMERA_SYSTEM once
                // initFuture completes; the direct executor runs that mapping on whichever thread
                // completes initFuture.
                androidx.arch.core.util.Function providerMapper = androidx.camera.lifecycle.ProcessCameraProvider.FROM_CAMERA_SYSTEM;
                Executor executor = Runnable::run;
                FunctionWrapper wrapper = new FunctionWrapper(providerMapper);
                ChainedFuture providerFuture = new ChainedFuture<>(wrapper, initFuture);
                initFuture.addListener(providerFuture, executor);
                // Kept on the binder so onDestroy can reach the provider and unbind its use cases.
                binder.providerFuture = providerFuture;
                // ProviderReadyTask runs on the main thread once the provider future completes,
                // whether it succeeded or failed.
                providerFuture.addListener(new ProviderReadyTask(binder), ContextCompat.getMainExecutor(binder.context));
            } else {
                ErrorLogger.warn("checkPermissionResult != PERMISSION_GRANTED");
                // The outcome arrives in onRequestPermissionsResult under
                // CAMERA_PERMISSION_REQUEST_CODE.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onDestroy() {
        CaptureContract scanner = this.scanner;
        if (scanner != null) {
            CameraBinder binder = (CameraBinder) scanner;
            binder.active = false;
            DistanceSensorListener sensorListener = binder.sensorListener;
            if (sensorListener != null) {
                SensorManager sensorManager = sensorListener.sensorManager;
                // The listener is unregistered only when both the manager and the sensor were set.
                if (sensorManager != null && sensorListener.sensor != null) {
                    sensorManager.unregisterListener(sensorListener);
                }
            }
            BeepPlayer beepPlayer = binder.beepPlayer;
            if (beepPlayer != null) {
                beepPlayer.close();
            }
            Future providerFuture = binder.providerFuture;
            if (providerFuture != null) {
                // get blocks until the provider future completes; any failure, including a failed
                // camera initialization, is logged and not rethrown, so destruction still reaches
                // super.onDestroy.
                try {
                    ((androidx.camera.lifecycle.ProcessCameraProvider) providerFuture.get()).unbindAll();
                } catch (Exception e) {
                    ErrorLogger.error(e);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays; the screen carries on only if CAMERA
        // appears in them as granted. A cancelled request delivers empty arrays, which finishes
        // the activity.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            boolean hasCameraPermission = false;
            for (int index = 0; index < permissions.length; index++) {
                if (Manifest.permission.CAMERA.equals(permissions[index])
                        && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    hasCameraPermission = true;
                    break;
                }
            }
            if (hasCameraPermission) {
                startCamera();
            } else {
                finish();
            }
        }
    }
}
