// Stand-in for SwipeMenuRecyclerView of the yanzhenjie SwipeRecyclerView library, as the app calls it.
// Each row that the creator gives menu items keeps the list's width, its menu items lying past its
// edges until the row is swiped sideways; tapping one calls the item click listener with the row's
// adapter position.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A row's menu stays open when another row is touched, unlike the library's list, which first
 * closes the menu left open.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        this.mSwipeMenuCreator = menuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener menuItemClickListener) {
        this.mSwipeMenuItemClickListener = menuItemClickListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void wrapWithMenus(final ViewHolder holder, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        View row = holder.itemView;
        ViewGroup.LayoutParams rowParams = row.getLayoutParams();
        LayoutParams containerParams = rowParams instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) rowParams)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        SwipeMenuLayout container = new SwipeMenuLayout(getContext(), row, containerParams.height);
        container.setLayoutParams(containerParams);
        addMenuViews(container, container.leftItems, leftMenu.getMenuItems(), holder);
        addMenuViews(container, container.rightItems, rightMenu.getMenuItems(), holder);
        try {
            Field itemView = ViewHolder.class.getDeclaredField("itemView");
            itemView.setAccessible(true);
            itemView.set(holder, container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void addMenuViews(final SwipeMenuLayout container, List<View> side, List<SwipeMenuItem> items, final ViewHolder holder) {
        for (SwipeMenuItem item : items) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(item.getBackgroundColor());
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getImage(), null, null);
            view.setText(item.getText());
            view.setTextColor(item.getTextColor());
            view.setLayoutParams(new ViewGroup.LayoutParams(item.getWidth(), item.getHeight()));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSwipeMenuItemClickListener != null) {
                        // The bridge here carries only the adapter position, unlike the library's,
                        // which also gives the menu's direction and the item's position within it.
                        mSwipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(container, holder.getAdapterPosition()));
                    }
                }
            });
            side.add(view);
            container.addView(view);
        }
    }

    /**
     * A row at the list's full width with its menu items laid out past its left and right edges;
     * dragging the row sideways scrolls a menu into view, and it snaps open or closed on release.
     */
    static class SwipeMenuLayout extends ViewGroup {

        final List<View> leftItems = new ArrayList<>();
        final List<View> rightItems = new ArrayList<>();
        private final View content;
        private final int touchSlop;
        private float downX;
        private float downY;
        private int downScroll;
        private boolean dragging;

        SwipeMenuLayout(Context context, View content, int contentHeight) {
            super(context);
            this.content = content;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                View item = getChildAt(i);
                int width = item.getLayoutParams().width;
                item.measure(width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            int left = 0;
            for (View item : leftItems) {
                item.layout(left - item.getMeasuredWidth(), 0, left, b - t);
                left -= item.getMeasuredWidth();
            }
            int right = width;
            for (View item : rightItems) {
                item.layout(right, 0, right + item.getMeasuredWidth(), b - t);
                right += item.getMeasuredWidth();
            }
        }

        private static int width(List<View> items) {
            int width = 0;
            for (View item : items) width += item.getMeasuredWidth();
            return width;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return drag(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            drag(ev);
            return true;
        }

        /** Follows a sideways drag; true once the gesture is one. */
        private boolean drag(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    downScroll = getScrollX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        scrollTo(Math.max(-width(leftItems), Math.min(width(rightItems), downScroll - (int) dx)), 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        int x = getScrollX();
                        // On release the row jumps straight to open or closed, unlike the library,
                        // which animates it there with a scroller.
                        scrollTo(x > width(rightItems) / 2 ? width(rightItems) : x < -width(leftItems) / 2 ? -width(leftItems) : 0, 0);
                    }
                    dragging = false;
                    break;
            }
            return dragging;
        }
    }

    /**
     * Hands everything to the app's adapter and adds the menus to the rows it creates.
     */
    @SuppressWarnings("unchecked")
    private class MenuAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> origin;

        MenuAdapter(Adapter<ViewHolder> origin) {
            this.origin = origin;
            origin.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Only the calls overridden here reach the app's adapter; item ids and the recycle, attach
         * and detach callbacks are not forwarded, unlike the library's wrapper adapter.
         */
        @Override
        public int getItemCount() {
            return origin.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return origin.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = origin.onCreateViewHolder(parent, viewType);
            if (mSwipeMenuCreator != null) {
                SwipeMenu leftMenu = new SwipeMenu();
                SwipeMenu rightMenu = new SwipeMenu();
                mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
                if (!leftMenu.getMenuItems().isEmpty() || !rightMenu.getMenuItems().isEmpty()) {
                    wrapWithMenus(holder, leftMenu, rightMenu);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            origin.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder.itemView instanceof SwipeMenuLayout) holder.itemView.scrollTo(0, 0);
            origin.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            origin.onAttachedToRecyclerView(recyclerView);
        }
    }
}
