// Stand-in for the host's event: the advertisement server put an ad (its image) in the room.
package com.duowan.mobile.entlive.events;

public class IAdvertisementClient_updateAd_EventArgs {
    private final String mImageUrl;

    public IAdvertisementClient_updateAd_EventArgs(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
