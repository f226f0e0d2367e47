// Stand-in for the Facebook Audience Network ad SDK, which no registry here serves: no ads are fetched.
// The banner is an empty layout.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    /**
     * Both arguments are ignored; the SDK sizes banners by adSize.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
