// Stand-in for the list auto-scroll helper's ramp: a value that rises from 0 to 0.5 (full speed in the caller's 4v(1 - v)) over rampUpDuration after startTime,
// then falls from stopValue to 0 over rampDownDuration after stopTime.
package app.scroll;

public class RampScroller {
    public long startTime;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float targetVelocity;

    public float getValueAt(long time) {
        if (time < startTime) {
            return 0f;
        }
        float up = 0.5f * Math.min(1f, (time - startTime) / (float) rampUpDuration);
        if (stopTime < 0 || time < stopTime) {
            return up;
        }
        float down = Math.min(1f, (time - stopTime) / (float) rampDownDuration);
        return stopValue * (1f - down);
    }
}
