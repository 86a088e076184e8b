/*
 * Shows a list of plain strings as tags. Each row inflates list_item_tag, and its root view is
 * cast to a TextView and given the string.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalor.worldzs.R;

import app.core.base.ui.adapter.BaseListAdapter;
import app.core.base.ui.adapter.BaseViewHolder;

public class TagAdapter extends BaseListAdapter {

  public TagAdapter(Context mContext) {
    super(mContext);
  }

  @Override public void bindViewHolder(BaseViewHolder holder, int position, Object data) {
    // Both casts assume the data items are Strings and the holder came from onCreateViewHolder
    // below, which only builds TagViewHolder.
    TagViewHolder viewHolder = (TagViewHolder) holder;
    String tag = (String) data;
    ((TextView)viewHolder.itemView).setText(tag);
  }

  @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new TagViewHolder(inflateView(R.layout.list_item_tag,parent));
  }

  /**
   * The holder adds no fields; it gives the cast in bindViewHolder a concrete type.
   */
  public static class TagViewHolder extends BaseViewHolder {


    public TagViewHolder(View itemView) {
      super(itemView);

    }
  }
}
