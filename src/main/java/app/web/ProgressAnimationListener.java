package app.web;

import android.animation.ValueAnimator;

public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ProgressAnimationListener(int kind, Object obj) {
        this.kind = kind;
        target = obj;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                BrowserView browserView = (BrowserView) target;
                browserView.progressBar.setProgress(animatedValue);
                browserView.progress = animatedValue;
                break;
            default:
                animatedValue = (int) valueAnimator.getAnimatedValue();
                ProgressHolder progressHolder = (ProgressHolder) target;
                progressHolder.progressBar.setProgress(animatedValue);
                progressHolder.progress = animatedValue;
                break;
        }
    }
}
