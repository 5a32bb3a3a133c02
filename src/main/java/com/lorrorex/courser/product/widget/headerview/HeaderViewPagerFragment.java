package com.lorrorex.courser.product.widget.headerview;

import com.lorrorex.base.ui.BaseFragment;
import com.lzy.widget.HeaderScrollHelper;

/**
 * Abstract fragment base. Subclasses must implement every member of HeaderScrollHelper.ScrollableContainer.
 */
public abstract class HeaderViewPagerFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {}
