// Stand-in for AndroidX RecyclerView: a vertical LinearLayout that creates a view for every
// adapter item at once and lays them out in rows (no recycling, no scrolling of its own).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private LayoutManager layoutManager;
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (adapter != null) {
            setAdapter(adapter);
        }
    }

    /** Every item is laid out at once, so the size hint changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) {
            populate(adapter);
        }
    }

    private <VH extends ViewHolder> void populate(Adapter<VH> adapter) {
        int span = 1;
        // Without a layout manager, this stub lays out one item per row, while the real
        // RecyclerView shows nothing.
        if (layoutManager instanceof GridLayoutManager) {
            span = Math.max(1, ((GridLayoutManager) layoutManager).getSpanCount());
        }
        LinearLayout row = null;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(span);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Every item is created and bound at once with viewType 0; the real RecyclerView asks
            // getItemViewType and binds only visible items.
            VH holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            row.addView(holder.itemView, cellParams(holder.itemView));
        }
    }

    private static LayoutParams cellParams(View itemView) {
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        ViewGroup.LayoutParams own = itemView.getLayoutParams();
        if (own != null && own.height >= 0) {
            params.height = own.height;
        }
        if (own instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) own;
            params.setMargins(margins.leftMargin, margins.topMargin,
                    margins.rightMargin, margins.bottomMargin);
        }
        return params;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
