/*
 * Item touch listener for a RecyclerView inside an image row. It claims every touch and turns each
 * finger release into a click on the outer holder's item view, so taps on the images act like taps
 * on the whole row.
 */
package app.home.adapter.touch;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.adapter.viewbinder.MultiImageViewBinder;

public class ImageClickListener extends RecyclerView.SimpleOnItemTouchListener {

  public final MultiImageViewBinder.MultiImageViewHolder holder;

  public ImageClickListener(MultiImageViewBinder multiImageViewBinder, MultiImageViewBinder.MultiImageViewHolder holder) {

    this.holder = holder;
  }

  @Override public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull  MotionEvent e) {
    // Returning true for every event routes all touches to onTouchEvent, so the inner list's
    // children receive none of them.
    return true;
  }

  @Override public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    int action = e.getAction();
    switch (action) {
      case MotionEvent.ACTION_UP:
        // a released touch counts as a click on the whole item
        holder.itemView.performClick();
        break;
    }
  }
}
