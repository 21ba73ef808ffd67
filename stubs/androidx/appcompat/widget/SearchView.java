// Stand-in for androidx's SearchView (androidx.appcompat.widget): a query field with go, voice and close buttons,
// under the member names the code uses.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public final EditText mSearchSrcTextView;
    public final ImageView mGoButton;
    public final ImageView mVoiceButton;
    private final ImageView closeButton;
    private final LinearLayout submitArea;
    public View.OnFocusChangeListener mOnQueryTextFocusChangeListener;
    public CharSequence mUserQuery;
    public boolean mVoiceButtonEnabled;
    public boolean mIconified;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSearchSrcTextView = new EditText(context);
        mGoButton = new ImageView(context);
        mVoiceButton = new ImageView(context);
        closeButton = new ImageView(context);
        submitArea = new LinearLayout(context);
        addView(mSearchSrcTextView);
        addView(closeButton);
        submitArea.addView(mGoButton);
        submitArea.addView(mVoiceButton);
        addView(submitArea);
    }

    // The go button shows while there is a query to submit.
    public void updateSubmitButton(boolean hasText) {
        mGoButton.setVisibility(hasText && !mIconified ? VISIBLE : GONE);
    }

    // The close button shows while there is text to clear.
    public void updateCloseButton() {
        closeButton.setVisibility(TextUtils.isEmpty(mSearchSrcTextView.getText()) ? GONE : VISIBLE);
    }

    // The submit area shows while one of its buttons does.
    public void updateSubmitArea() {
        boolean shown = mGoButton.getVisibility() == VISIBLE || mVoiceButton.getVisibility() == VISIBLE;
        submitArea.setVisibility(shown ? VISIBLE : GONE);
    }
}
