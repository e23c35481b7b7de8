// Stand-in for AndroidX CameraX (androidx.camera, not served by any reachable registry): only the
// members this app calls.
// The process-wide camera provider. No camera device runs here: binding only records the use cases
// against the lifecycle owner and hands back a camera handle for them, one without
// a flash unit.
package androidx.camera.lifecycle;

import androidx.arch.core.util.Function;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
  private static final ProcessCameraProvider APP_INSTANCE = new ProcessCameraProvider();

  /** Maps the initialised camera system to the process-wide provider. */
  public static final Function<Object, ProcessCameraProvider> FROM_CAMERA_SYSTEM = cameraSystem -> APP_INSTANCE;

  private final List<UseCase> bound = new ArrayList<>();

  /** Binds the use cases to the owner's lifecycle and returns the camera they run on. */
  public synchronized Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
      UseCase... useCases) {
    bound.addAll(Arrays.asList(useCases));
    return new Camera() {
      private final CameraInfo info = new CameraInfo() {
        private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);

        @Override
        public boolean hasFlashUnit() {
          return false;
        }

        @Override
        public LiveData<Integer> getTorchState() {
          return torchState;
        }
      };
      private final CameraControl control = new CameraControl() {
      };

      @Override
      public CameraInfo getCameraInfo() {
        return info;
      }

      @Override
      public CameraControl getCameraControl() {
        return control;
      }
    };
  }

  /** Unbinds every bound use case. */
  public synchronized void unbindAll() {
    bound.clear();
  }

  /**
   * The camera takes a picture: the ARGB pixels (width x height) become the next frame of each bound image
   * analysis, as a camera's YUV frame carries them (the luminance plane).
   */
  public static void takePicture(int[] argb, int width, int height) {
    List<UseCase> useCases;
    synchronized (APP_INSTANCE) {
      useCases = new ArrayList<>(APP_INSTANCE.bound);
    }
    for (UseCase useCase : useCases) {
      if (useCase instanceof androidx.camera.core.ImageAnalysis) {
        ((androidx.camera.core.ImageAnalysis) useCase).deliver(argb, width, height);
      }
    }
  }
}
