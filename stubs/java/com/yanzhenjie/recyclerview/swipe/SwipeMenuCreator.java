// Stand-in for SwipeMenuCreator of the yanzhenjie SwipeRecyclerView library, as the app calls it.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
