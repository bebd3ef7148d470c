package app.layout.node.recycler;

import app.percent.view.ViewComponent;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean isEmpty() {
        throw null;
    }

    public void setDirty(boolean isTransition) {
        throw null;
    }

    public void addItem(Object json) {
        throw null;
    }

    public void setRootNode(ViewComponent.AnimationListener propertyListener) {
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }
}
