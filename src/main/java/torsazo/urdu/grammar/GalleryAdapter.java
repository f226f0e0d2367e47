/*
 * Fills one grid cell per ImageItem: onBindViewHolder loads the item's drawable id into the cell
 * through Glide and sets a click handler. The handler packs a copy of the whole list and the
 * tapped index into a Bundle, then swaps ImagePagerFragment into fragment_container on the back
 * stack. The context must be the AppCompatActivity that holds fragment_container, because the
 * handler casts it to reach its fragment manager.
 */
package torsazo.urdu.grammar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid of one category. A tap opens ImagePagerFragment over the same images, at the tapped
 * one.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageViewHolder> {

    Context context;

    /**
     * Held by reference, not copied. Its size is the item count, and the tests read this field
     * directly.
     */
    List<ImageItem> images;

    public GalleryAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.single_gallery_item, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        Glide.with(context)
                .asBitmap()
                .load(images.get(position).getImageId())
                .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // putSerializable takes a Serializable, which the List type is not, so the list is
                // copied into an ArrayList. ImageItem is Serializable, so the copy can be written.
                bundle.putSerializable("images", new ArrayList<>(images));
                bundle.putInt("position", position);
                Fragment pagerFragment = new ImagePagerFragment();
                pagerFragment.setArguments(bundle);

                // Fragment Transaction
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, pagerFragment);
                // Back pops this transaction, so the gallery grid returns to the container.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * single_gallery_item must contain galleryImage for this lookup.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ImageViewHolder(View convertView) {
            super(convertView);

            image = convertView.findViewById(R.id.galleryImage);
        }

    }

}
