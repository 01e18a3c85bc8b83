// Stand-in for SwipeMenuItemClickListener of the yanzhenjie SwipeRecyclerView library, as the app calls it.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
