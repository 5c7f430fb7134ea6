/*
 * Supplies a RecyclerView grid with one cell per integer id, each showing the drawable found by
 * the name "b" plus that id. ItemTouchListener is added to the same RecyclerView and watches
 * touches without taking them over. It passes each single tap to a ClickListener, with the touched
 * cell and its adapter position.
 */
package app.wallpapers.ui.grid;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;

import com.brariro.qualitywallpapers.R;

import java.util.ArrayList;

/**
 * The grid's cells: each id shows the drawable named "b" plus the id, looked up by name as
 * ImageSliderFragment.loadBitmap does.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    public final Context context;
    /**
     * The caller's list is kept as passed, not copied, so the adapter always reads its current
     * contents.
     */
    public final ArrayList<Integer> items;

    public WallpaperAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell view to itself once the holder
        // is returned.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // For the id 3 the name is "b3". getIdentifier gives 0 when no drawable has that name, so
        // every id in the list needs a matching resource.
        String imgName = StringHelper.newStringBuilder("b").append(items.get(position)).toString();
        holder.thumbnail.setImageResource(context.getResources().getIdentifier(imgName, "drawable", context.getPackageName()));
    }

    @Override
    public int getItemCount() {
        // The count follows the list's size, so an empty list gives an empty grid.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;

        public ViewHolder(View view) {
            super(view);
            // The ImageView is found once per holder here, so binding only swaps its image.
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    public interface ClickListener {

        void onClick(View view, int position);
    }

    /**
     * Turns a single tap on a cell into a ClickListener call with that cell and its position.
     */
    public static class ItemTouchListener implements RecyclerView.OnItemTouchListener {

        public final GestureDetector gestureDetector;
        public final ClickListener clickListener;

        /**
         * The recyclerView argument is not kept; touches reach this listener through the
         * RecyclerView it is added to.
         */
        public ItemTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the up
                    // event of a single tap, which is what triggers the click below; other
                    // gestures report false.
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            // The lookup gives null when the touch falls between cells, and such touches never
            // call the listener.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
            }
            // Never intercepting leaves scrolling and the cell's own touch handling alone, which
            // is also why onTouchEvent below can stay empty.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
