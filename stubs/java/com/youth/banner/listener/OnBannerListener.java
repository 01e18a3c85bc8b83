// Stand-in for OnBannerListener of the youth Banner library, as the app calls it.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
