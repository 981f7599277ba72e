/*
 * Gives every RecyclerView item the same spacing on all four sides, with the pixel size read once
 * from a dimension resource.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(Context context, int dimenId) {
        spacing = context.getResources().getDimensionPixelSize(dimenId);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Overwrites whatever the super call set. Because each item gets spacing on every side,
        // two neighbouring items end up twice the spacing apart.
        rect.set(spacing, spacing, spacing, spacing);
    }
}
