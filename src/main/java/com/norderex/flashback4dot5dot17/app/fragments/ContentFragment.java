/*
 * Content fragment whose page is not built here but is the PageLifecycle its activity already
 * holds.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;

public class ContentFragment extends BaseContentFragment {
    @Override
    protected final PageLifecycle createPage() {
        return this.activity.getPageLifecycle();
    }
}
