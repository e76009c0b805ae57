package galderia.ringtonesforandroid.latestsmstones.utility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import galderia.ringtonesforandroid.latestsmstones.R;

/**
 * A fast-scroll strip along a list's right edge. Dragging its handle scrolls the list to the row
 * at the same proportion of its length, and while the finger is down a bubble beside the handle
 * shows the adapter's text (a BubbleTextGetter) for that row. When the list is scrolled by other
 * means the handle follows it.
 */
public class FastScroller extends LinearLayout {

    private TextView bubble;
    private View handle;
    private RecyclerView recyclerView;
    private boolean isDragging = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // While dragging, setPosition places the handle; the list's own scroll events would
            // otherwise move it back.
            if (isDragging) {
                return;
            }
            // The distance the list can scroll. It is zero or less when every row fits on screen;
            // the handle then stays at the top and the division is skipped.
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            float proportion = range <= 0 ? 0 : rv.computeVerticalScrollOffset() / (float) range;
            // Example: offset 500 and range 1000 give 0.5, which puts the handle halfway along the
            // height that the handle itself leaves free.
            handle.setY(proportion * (getHeight() - handle.getHeight()));
        }
    };

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.fast_scroller, this, true);
        bubble = findViewById(R.id.fastscroller_bubble);
        handle = findViewById(R.id.fastscroller_handle);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the handle's strip takes a touch; elsewhere (under the hidden bubble) it
                // goes on to the list's rows.
                if (event.getX() < handle.getX()) {
                    return false;
                }
                // No break below, so the down event also moves the handle and scrolls the list.
                isDragging = true;
                bubble.setVisibility(VISIBLE);
                // fall through
            case MotionEvent.ACTION_MOVE:
                setPosition(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Centres the handle and the bubble on the finger and scrolls the list to the row at the same
     * proportion: the top is the first row, the bottom the last.
     */
    private void setPosition(float y) {
        int height = getHeight();
        // Clamped to 0..1, so a finger above or below the strip maps to the first or the last row.
        float proportion = Math.min(Math.max(y / height, 0f), 1f);
        handle.setY(Math.min(Math.max(y - handle.getHeight() / 2f, 0), height - handle.getHeight()));
        bubble.setY(Math.min(Math.max(y - bubble.getHeight() / 2f, 0), height - bubble.getHeight()));

        int itemCount = recyclerView.getAdapter().getItemCount();
        // Example: 102 rows at proportion 0.5 give round(50.5) = 51.
        int position = Math.round(proportion * (itemCount - 1));
        recyclerView.scrollToPosition(position);
        // The list's adapter must implement BubbleTextGetter, or this cast throws.
        bubble.setText(((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(position));
    }
}
