/*
 * Binds two parallel lists, names and image URLs, to RecyclerView rows. Each row shows the name at
 * its position and fetches its image through the shared Volley queue, and a tap reports the row's
 * position to the listener. The adapter keeps references to the lists, not copies, and reads both
 * by position. They must therefore stay the same length and order, and the item count comes from
 * names alone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageRequest;
import com.telvolor.ltemode.R;

import java.util.List;

/**
 * The apps list: a row for each item, with its name and its image, fetched from its URL.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<String> imageUrls, names;
    private final OnItemClickListener listener;

    public AppListAdapter(Context context, List<String> imageUrls, List<String> names, OnItemClickListener listener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.names = names;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        holder.name.setText(names.get(position));
        final String url = imageUrls.get(position);
        // A recycled row may still wait for an older image: the tag tells which one it shows now.
        holder.image.setTag(url);
        // Clearing the image first keeps the previous item's picture from showing until the new
        // one arrives.
        holder.image.setImageDrawable(null);
        // A maximum width and height of 0 ask Volley not to scale the bitmap down. With no error
        // listener, a failed download leaves the row's image empty.
        RequestQueueHolder.getInstance(context).add(new ImageRequest(url, bitmap -> {
            if (url.equals(holder.image.getTag())) {
                holder.image.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ItemHolder(View view) {
            super(view);
            image = view.findViewById(R.id.app_image);
            name = view.findViewById(R.id.app_name);
            // The position is read at tap time, so it follows inserts and moves. It can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed, and that value is
            // passed to the listener unchanged.
            view.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        }
    }
}
