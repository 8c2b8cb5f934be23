package app.spinner2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixretec.ixretec.api.utils.ContentComparable;
import com.ixretec.ixretec.api.utils.ContentComparableChanges;

import java.util.List;

/**
 * Base of the app's list adapters: a {@link ListAdapter} over {@link ContentComparable} items,
 * diffed off the main thread with their own checks (areIdsEqual, areContentsEqual, and the change
 * payload of a {@link ContentComparableChanges} item).
 */
public abstract class ListAdapterBase<Type extends ContentComparable, VH extends RecyclerView.ViewHolder>
        extends ListAdapter<Type, VH> {

    protected final Context context;

    protected ListAdapterBase(@NonNull Context context) {
        super(new DiffUtil.ItemCallback<Type>() {
            @Override
            public boolean areItemsTheSame(@NonNull Type oldItem, @NonNull Type newItem) {
                return oldItem.areIdsEqual(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull Type oldItem, @NonNull Type newItem) {
                return oldItem.areContentsEqual(newItem);
            }

            @Nullable
            @Override
            public Object getChangePayload(@NonNull Type oldItem, @NonNull Type newItem) {
                return oldItem instanceof ContentComparableChanges
                        ? ((ContentComparableChanges) oldItem).getChangePayload(newItem) : null;
            }
        });
        this.context = context;
    }

    /**
     * Replaces the items shown (diffed against the current ones).
     */
    public void setItems(@Nullable List<Type> items) {
        submitList(items);
    }

    /**
     * The item at position, or null when there is none (e.g. NO_POSITION of a row being removed).
     */
    @Override
    public Type getItem(int position) {
        return getItemAt(position);
    }

    /**
     * The item at position, or null when there is none.
     */
    @Nullable
    public Type getItemAt(int position) {
        List<Type> items = getCurrentList();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
