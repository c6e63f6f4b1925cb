/*
 * Click handler for one list row that looks up the row's current adapter position and passes the
 * matching item to the listener. The items list must match what the adapter shows, since that
 * position indexes into it.
 */
package velrodex;

import android.view.View;

import com.telriro.teldeza.ui.settings.secret.VelroDexAdapter;

import items.ListItem;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {

  public final VelroDexAdapter.Listener listener;

  public final List<ListItem> items;

  public final VelroDexAdapter.ViewHolder viewHolder;

  public ItemClickListener(VelroDexAdapter.Listener listener, List<ListItem> items,
      VelroDexAdapter.ViewHolder viewHolder) {
    this.listener = listener;
    this.items = items;
    this.viewHolder = viewHolder;
  }

  @Override
  public void onClick(View v) {
    // Read on each click rather than stored, because a holder's position changes as rows are
    // inserted, removed or rebound.
    int position = viewHolder.getAdapterPosition();
    // A negative position, such as RecyclerView.NO_POSITION (-1) while the holder is unbound or a
    // layout is pending, is ignored, so items.get is never called with it.
    if (position < 0) {
      return;
    }
    ListItem item = items.get(position);
    listener.onItemClick(item);
  }
}
