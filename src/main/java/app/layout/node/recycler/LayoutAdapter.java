package app.layout.node.recycler;

import app.percent.view.ViewComponent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a template list: each JSON item gets a holder whose view carries the item as its
 * tag. A JSON array adds each of its entries. When dirty, the whole list is redrawn on a change.
 */
public class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Object> items = new ArrayList<>();
    public boolean dirty;
    public ViewComponent.AnimationListener rootListener;

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void setDirty(boolean isTransition) {
        dirty = isTransition;
    }

    public void addItem(Object json) {
        int start = items.size();
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                items.add(array.opt(i));
            }
        } else if (json != null) {
            items.add(json);
        }
        if (dirty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, items.size() - start);
        }
    }

    public void setRootNode(ViewComponent.AnimationListener propertyListener) {
        rootListener = propertyListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
