/*
 * Binds category cards in a grid and turns a tap into navigation. Each card shows its item's
 * title. A click builds a GalleryFragment whose arguments carry the title and id, then swaps it
 * into fragment_container on the back stack. An Audience Network interstitial is created and
 * requested once in the constructor. Taps at some positions show it if it has loaded, and the
 * dismiss callback requests the next one on the same object. Each card's view context must be an
 * AppCompatActivity, since the click casts it to reach the support fragment manager.
 */
package torsazo.urdu.grammar;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CardViewHolder> {
    
    private final String tag = CategoryAdapter.class.getSimpleName();

    Context context;
    
    // AudienceNetwork FB InterstitialAd
    private InterstitialAd interstitialAd;
    
    List<CategoryItem> categories;

    public CategoryAdapter(Context context, List<CategoryItem> categories) {
        this.context = context;
        this.categories = categories;
        // The ad request starts as soon as the adapter exists, so every new adapter issues its own
        // request.
        loadInterstitialAd();
    }
    
    private void loadInterstitialAd() {
        // The placement id comes from the fb_interstitial string resource.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(tag, "Interstitial ad displayed.");
            }
            
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(tag, "Interstitial ad dismissed.");
                // Loading again after dismissal lets a later qualifying tap show a new ad on the
                // same InterstitialAd object.
                interstitialAd.loadAd();
            }
            
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }
            
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }
            
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(tag, "Interstitial ad clicked!");
            }
            
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(tag, "Interstitial ad impression logged!");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        
        interstitialAd.loadAd();
    }
    
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never hands a
        // holder created for one position to another.
        return position;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
    
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they stay unique only while the list is not reordered.
        return position;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.single_card_item, parent, false);
        return new CardViewHolder(v);
    }

    /**
     * Shows the ad only when one has loaded and is still valid; otherwise it returns quietly, and
     * navigation goes on without an ad.
     */
    public void showInterstitialAd() {
        if(interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }
    
    @Override
    public void onBindViewHolder(CardViewHolder holder, final int position) {

        final CategoryItem item = categories.get(position);

        holder.title.setText(item.getTitle());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keys galleryName and galleryId must match what GalleryFragment reads; it
                // uses galleryId to pick its drawable set.
                Bundle bundle = new Bundle();
                bundle.putString("galleryName", item.getTitle());
                bundle.putInt("galleryId", item.getId());
                Fragment galleryFragment = new GalleryFragment();
                galleryFragment.setArguments(bundle);

                // Show Ads
                if (position == 0 || position == 3 || position == 11 || position == 5 || position == 6 || position == 7) {
                    // With HomeFragment's list, positions 0, 3, 5, 6, 7 and 11 hold category ids
                    // 1, 4, 6, 7, 8 and 12, so only those cards try to show an ad. The fragment is
                    // swapped in whether or not an ad appears.
                    showInterstitialAd();
                }

                // Fragment Transaction
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment is in fragment_container, and addToBackStack
                // lets Back restore it; commit schedules the change rather than running it at
                // once.
                fragmentTransaction.replace(R.id.fragment_container, galleryFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Holds the title text and the card root that receives the click listener; both ids must exist
     * in single_card_item.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        CardView card;

        public CardViewHolder(View convertView) {
            super(convertView);

            title = convertView.findViewById(R.id.galleryName);
            card = convertView.findViewById(R.id.cardViewItem);
        }

    }

}
