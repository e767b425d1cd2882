/*
 * Builds a tabbed set of list pages in onCreate: one button and one PagedListView per page. They
 * sit in a vertical column whose frame takes the height the tab row leaves. Subclasses supply the
 * page count, tab titles and adapters. Tab clicks and the first display both go through
 * onPageSelected, which keeps tab selection and page visibility in step by index. pages and tabs
 * are filled only in onCreate, so onPageSelected must not run before it.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.ui.PagedListView;

/**
 * A layer of several pages under a row of tabs; each page is a PagedListView whose adapter the
 * subclass makes.
 */
public abstract class PagedLayer extends Layer {
    private PagedListView[] pages;
    /** The row of tabs, one a page; the page's tab is selected. */
    private LinearLayout tabs;
    /**
     * Stays -1 until onCreate selects page 0, so getCurrentPage returns -1 before then.
     */
    private int currentPage = -1;

    protected PagedLayer(YouTubeActivity activity) {
        super(activity);
    }

    protected abstract ViewController createPageAdapter(PagedListView contentView, int position);

    protected abstract String getTabTitle(int position);

    protected abstract int getPageCount();

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        tabs = new LinearLayout(activity);
        FrameLayout pageFrame = new FrameLayout(activity);
        column.addView(tabs);
        // A height of 0 with weight 1 makes the page frame fill whatever height the tab row
        // leaves.
        column.addView(pageFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        pages = new PagedListView[getPageCount()];
        for (int i = 0; i < pages.length; i++) {
            // Copied into a final local so each tab's listener keeps its own index, not the loop
            // variable.
            final int position = i;
            Button tab = new Button(activity);
            tab.setText(getTabTitle(i));
            tab.setBackgroundResource(R.drawable.channel_tab);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPageSelected(position);
                }
            });
            tabs.addView(tab);
            pages[i] = new PagedListView(activity);
            pageFrame.addView(pages[i]);
            // Called after the page is in the frame, and the returned controller is not kept.
            createPageAdapter(pages[i], i);
        }
        ((ViewGroup) getContentView()).addView(column);
        onPageSelected(0);
    }

    /** Shows the page at the position. */
    protected void onPageSelected(int position) {
        currentPage = position;
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
            // Tab i is child i of the row, since tabs are added in page order and nothing else is
            // added to the row.
            tabs.getChildAt(i).setSelected(i == position);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
