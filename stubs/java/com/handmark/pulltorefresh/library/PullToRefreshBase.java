// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh): a frame around a view T; a drag down at its
// start or up at its end calls the listener, and a header line shows "正在刷新..." until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * Only BOTH exists here, and an unset mode refreshes nothing; the library's Mode also has
     * PULL_FROM_START, PULL_FROM_END and others, and it defaults to pulling from the start.
     */
    public enum Mode { BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface LoadingLayoutProxy {
        void setLastUpdatedLabel(CharSequence label);
    }

    private static final float PULL_DISTANCE = 100;

    protected final TextView header;
    private final T refreshableView;
    private Mode mode;
    private OnRefreshListener2<T> listener;
    private CharSequence lastUpdated;
    private float downY;
    private boolean startOnDown;
    private boolean endOnDown;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setPadding(0, 16, 0, 16);
        header.setGravity(android.view.Gravity.CENTER);
        header.setVisibility(GONE);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Creates the wrapped view; it shows {@link #header} (at its start) while refreshing. */
    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return label -> {
            lastUpdated = label;
            showHeader();
        };
    }

    public void onRefreshComplete() {
        header.setVisibility(GONE);
    }

    private void showHeader() {
        header.setText(lastUpdated == null ? "正在刷新..." : "正在刷新...\n最后更新：" + lastUpdated);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            startOnDown = isReadyForPullStart();
            endOnDown = isReadyForPullEnd();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mode == Mode.BOTH && listener != null) {
            float dy = ev.getY() - downY;
            if (dy > PULL_DISTANCE && startOnDown) {
                showHeader();
                header.setVisibility(VISIBLE);
                listener.onPullDownToRefresh(this);
            } else if (dy < -PULL_DISTANCE && endOnDown) {
                listener.onPullUpToRefresh(this);
            }
        }
        return handled;
    }
}
