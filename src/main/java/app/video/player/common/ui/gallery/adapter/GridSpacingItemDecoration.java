/*
 * Gives each cell 4dp on all four sides. Neighbouring gaps add up, so cells sit 8dp apart while
 * the outer edges get 4dp.
 */
package app.video.player.common.ui.gallery.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap of 4dp around every cell of a grid.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingItemDecoration(Context context) {
        // Converts dp to pixels, e.g. at density 1.5 this is round(6.0) = 6 px.
        spacing = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
