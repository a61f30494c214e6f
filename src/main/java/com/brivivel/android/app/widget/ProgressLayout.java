package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.conf4t1583.R;

/**
 * Container for a screen's content that can show, instead of it, a progress wheel (PROGRESS), a
 * message for no data (EMPTY) or an error message with an optional retry button (ERROR). The
 * children given in the layout are the content; they are shown again in CONTENT state.
 */
public class ProgressLayout extends FrameLayout {

    public enum State {
        PROGRESS,
        CONTENT,
        EMPTY,
        ERROR
    }

    /**
     * How the content is hidden in the other states: GONE frees its space, INVISIBLE keeps its
     * layout (and sizes measured from it) in place.
     */
    public enum HideMode {
        GONE,
        INVISIBLE
    }

    private LinearLayout mProgressView;
    private ProgressWheel mProgressWheel;
    private LinearLayout mStateView;
    private ImageView mStateImageView;
    private TextView mStateTextView;
    private Button mRetryButton;

    private State mState = State.CONTENT;
    private HideMode mHideMode = HideMode.GONE;
    private OnClickListener mRetryClickListener;
    private Drawable mEmptyDrawable;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createStateViews();
    }

    private void createStateViews() {
        final Context context = getContext();
        final int padding = dp(16);

        mProgressView = new LinearLayout(context);
        mProgressView.setOrientation(LinearLayout.VERTICAL);
        mProgressView.setGravity(Gravity.CENTER);
        mProgressView.setPadding(padding, padding, padding, padding);
        mProgressWheel = new ProgressWheel(context);
        mProgressView.addView(mProgressWheel, new LinearLayout.LayoutParams(dp(48), dp(48)));
        mProgressView.setVisibility(GONE);

        mStateView = new LinearLayout(context);
        mStateView.setOrientation(LinearLayout.VERTICAL);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setPadding(padding, padding, padding, padding);
        mStateImageView = new ImageView(context);
        mStateView.addView(mStateImageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mStateTextView = new TextView(context);
        mStateTextView.setGravity(Gravity.CENTER);
        mStateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mStateTextView.setTextColor(getResources().getColor(R.color.progress_layout_text));
        final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = padding / 2;
        mStateView.addView(mStateTextView, textParams);
        mRetryButton = new Button(context);
        mRetryButton.setText(R.string.retry);
        mRetryButton.setOnClickListener(v -> {
            if (mRetryClickListener != null) {
                mRetryClickListener.onClick(v);
            }
        });
        final LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = padding;
        mStateView.addView(mRetryButton, retryParams);
        mStateView.setVisibility(GONE);
    }

    /**
     * The state views go above the children inflated from the layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachStateViews();
    }

    private void attachStateViews() {
        if (mProgressView.getParent() == null) {
            addView(mProgressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mStateView.getParent() == null) {
            addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mProgressView.bringToFront();
        mStateView.bringToFront();
    }

    public void switchState(State state) {
        switchState(state, null);
    }

    /**
     * Shows the given state. For EMPTY and ERROR, message replaces the default text when not null.
     */
    public void switchState(State state, String message) {
        attachStateViews();
        mState = state;
        final boolean content = state == State.CONTENT;
        final int hidden = mHideMode == HideMode.INVISIBLE ? INVISIBLE : GONE;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != mProgressView && child != mStateView) {
                child.setVisibility(content ? VISIBLE : hidden);
            }
        }

        switch (state) {
            case PROGRESS:
                mProgressWheel.resetProgress();
                mProgressView.setVisibility(VISIBLE);
                mStateView.setVisibility(GONE);
                break;
            case CONTENT:
                mProgressView.setVisibility(GONE);
                mStateView.setVisibility(GONE);
                break;
            case EMPTY:
            case ERROR:
                mProgressView.setVisibility(GONE);
                mStateView.setVisibility(VISIBLE);
                final boolean error = state == State.ERROR;
                mStateTextView.setText(message != null ? message
                        : getContext().getString(error ? R.string.progress_layout_error : R.string.progress_layout_empty));
                mStateImageView.setImageDrawable(mEmptyDrawable);
                mStateImageView.setVisibility(mEmptyDrawable != null ? VISIBLE : GONE);
                updateRetryButton();
                break;
        }
    }

    public State getState() {
        return mState;
    }

    public void setHideMode(HideMode hideMode) {
        mHideMode = hideMode;
    }

    /**
     * The retry button shows in ERROR state while a listener is set; null removes it.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        mRetryClickListener = listener;
        updateRetryButton();
    }

    /**
     * The picture shown above the message in EMPTY and ERROR states.
     */
    public void setEmptyDrawable(Drawable drawable) {
        mEmptyDrawable = drawable;
        if (mState == State.EMPTY || mState == State.ERROR) {
            mStateImageView.setImageDrawable(drawable);
            mStateImageView.setVisibility(drawable != null ? VISIBLE : GONE);
        }
    }

    /**
     * Progress in percent of the running load, shown by the wheel in PROGRESS state.
     */
    public void setProgress(int progress) {
        mProgressWheel.setProgress(progress);
    }

    private void updateRetryButton() {
        mRetryButton.setVisibility(mState == State.ERROR && mRetryClickListener != null ? VISIBLE : GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
