/*
 * Lays out a horizontal RecyclerView list as a picker wheel. Each child is scaled, and optionally
 * faded, by how far it sits from the horizontal center. Rescaling runs after every layout pass and
 * every horizontal scroll step. When scrolling goes idle, the largest child is taken as the
 * selection: its tag becomes selectedPosition and is reported to the SelectionListener.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall.ExtraPiicker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PickerLayoutManager extends LinearLayoutManager {
    /**
     * Subtracted from the 1.8 base scale at full offset. With 0.66, a child at or beyond the
     * cutoff ends at scale 1.14.
     */
    private float shrinkFactor = 0.66f;
    /**
     * Fraction of half the layout width over which scale shrinks. Past that distance every child
     * gets the minimum scale.
     */
    private float sizeRatio = 0.9f;
    private boolean alphaEnabled = true;

    private ScrollListener scrollListener;
    private SelectionListener selectionListener;
    /**
     * -1 means nothing selected. It is set only when scrolling goes idle, and
     * resetSelectedPosition restores it.
     */
    private int selectedPosition = -1;
    public PickerLayoutManager partnerManager;

    public Context context ;

    public PickerLayoutManager(Context context, int orientation, boolean shouldReverseLayout) {
        super(context, orientation, shouldReverseLayout);
        this.context = context ;
    }
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only a horizontal layout delegates and rescales. A vertical one moves nothing
        // and returns 0.
        if (getOrientation() == HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            updateItemScales();
            return scrolled;
        }
        return 0;

    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Rescales right after layout so children have their picker scale before any scroll
        // happens.
        updateItemScales();

    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Scales are never below zero here, so starting at 0 lets the first child with a
            // positive scale win.
            float greatestVal = 0;
            int pos = 0;
            try {
                for (int i = 0; i < getChildCount(); i++) {
                    // Strict comparison means that on a tie the leftmost child among equals is
                    // kept.
                    if (greatestVal < getChildAt(i).getScaleY()) {
                        greatestVal = getChildAt(i).getScaleY();
                        pos = i;
                    }
                }
                // The child's tag must be an Integer. Any other tag throws ClassCastException,
                // caught below, and leaves the previous selection and listener untouched. With no
                // children, getChildAt returns null and the NullPointerException path is taken.
                selectedPosition = (int) getChildAt(pos).getTag();
                if(selectionListener != null)
                    selectionListener.onItemSelected(getChildAt(pos));
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // Scales (and optionally fades) each child by its distance from the layout's center.
    private void updateItemScales() {
        // Example: if getWidth() is 1000 and sizeRatio is 0.9, this is 450. Children 450 or more from
        // the center all get the minimum scale.
        float distributeScale = (getWidth() / 2f) * sizeRatio;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float center = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float offCenter = getWidth() / 2f - center;
            float offCenterDiff = Math.min(distributeScale, Math.abs(offCenter));
            float offCenterProportion = offCenterDiff / distributeScale;
            // Example with shrinkFactor 0.66: a centered child gives proportion 0 and scale 1.8,
            // while a child at half the cutoff distance gives 1.8 − 0.33 = 1.47.
            float distributedScale = 1.8f + -1 * shrinkFactor * offCenterProportion;

            child.setScaleX(distributedScale);
            child.setScaleY(distributedScale);

            if (alphaEnabled)
                child.setAlpha(distributedScale / 2.f);
        }
    }

    public boolean isAlphaEnabled() {
        return alphaEnabled;
    }

    public void resetSelectedPosition(){
        selectedPosition = -1;
    }

    public void setAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
    }

    public void setPartnerManager(PickerLayoutManager partnerManager) {
        this.partnerManager = partnerManager;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setShrinkFactor(float shrinkFactor) {
        this.shrinkFactor = shrinkFactor;
    }

    public void setSizeRatio(float sizeRatio) {
        this.sizeRatio = sizeRatio;
    }

    public float getShrinkFactor() {
        return shrinkFactor;
    }

    public float getSizeRatio() {
        return sizeRatio;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface ScrollListener {
        void onScroll(View visibleView);
    }

    public interface SelectionListener {
         void onItemSelected(View selectedView);
    }
}
