package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the attached button while content scrolls down and shows it again on scroll up; a
 * CoordinatorLayout attaches it from layout XML through the two-argument constructor.
 */
public class FloatingActionButtonScrollBehavior extends FloatingActionButton.Behavior
{
    // Constructor for the behavior (typically used in XML layout)
    public FloatingActionButtonScrollBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs); // Call super constructor of FloatingActionButton.Behavior
    }

    // Called when scroll events occur inside the connected scrollable view
    @Override
    public void onNestedScroll(
            CoordinatorLayout coordinatorLayout, // The parent layout
            FloatingActionButton child,          // The FAB being controlled
            View target,                         // The scrolling child (NestedScrollView, RecyclerView, etc.)
            int dxConsumed,                      // Horizontal scroll consumed by target
            int dyConsumed,                      // Vertical scroll consumed by target (positive = scrolling down)
            int dxUnconsumed,                    // Horizontal scroll not consumed
            int dyUnconsumed                     // Vertical scroll not consumed
    )
    {
        super.onNestedScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed
        ); // Default scroll handling

        // If user scrolls DOWN (dy > 0) -> hide FAB
        if (dyConsumed > 0)
        {
            if (child.getVisibility() == View.VISIBLE)
            {
                // Hide FAB with animation
                child.hide(new FloatingActionButton.OnVisibilityChangedListener()
                {
                    @Override
                    public void onHidden(FloatingActionButton fab) // Called when FAB is fully hidden
                    {
                        super.onHidden(fab); // Default callback

                        // The view is forced to INVISIBLE after hiding, which keeps the VISIBLE
                        // checks in this class consistent.
                        fab.setVisibility(View.INVISIBLE); // Set visibility to INVISIBLE
                    }
                });
            }
        }

        // If user scrolls UP (dy < 0) -> show FAB
        else if (dyConsumed < 0)
        {
            if (child.getVisibility() != View.VISIBLE)
            {
                child.show(); // Show FAB with animation
            }
        }
    }

    // Decides whether this behavior should handle nested scrolling
    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout coordinatorLayout, // Parent layout
            FloatingActionButton child,          // The FAB
            View directTargetChild,              // Child that initiated scroll
            View target,                         // The view doing the scrolling
            int nestedScrollAxes                 // Scroll direction (we check VERTICAL)
    )
    {
        // Allow behavior only when scrolling vertically
        if (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL)
        {
            return true; // Enable scroll detection
        }
        else
        {
            return super.onStartNestedScroll(
                    coordinatorLayout,
                    child,
                    directTargetChild,
                    target,
                    nestedScrollAxes
            ); // Default behavior
        }
    }
}
