// Stand-in for SwipeMenuBridge of the yanzhenjie SwipeRecyclerView library, as the app calls it.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final int mAdapterPosition;

    SwipeMenuBridge(int adapterPosition) {
        this.mAdapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    /**
     * The stand-in shows menus beside their rows at all times, so there is nothing to close.
     */
    public void closeMenu() {
    }
}
