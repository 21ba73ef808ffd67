package util;

// Marker for the screen a WebHandler of kind 0 reports scan results to (CameraActivity).
public interface ResultCallback {
}
