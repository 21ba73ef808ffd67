package lifecycle;

/**
 * Receives permission results; WebTask kind 12 hands an activity the current permission states
 * through it.
 */
public interface OnRequestPermissionsResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
