// Stand-in for SwipeMenuBridge of the yanzhenjie SwipeRecyclerView library, as the app calls it.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

public class SwipeMenuBridge {

    private final View mSwipeMenuLayout;
    private final int mAdapterPosition;

    SwipeMenuBridge(View swipeMenuLayout, int adapterPosition) {
        this.mSwipeMenuLayout = swipeMenuLayout;
        this.mAdapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mSwipeMenuLayout.scrollTo(0, 0);
    }
}
