package com.lorrorex.courser.product.widget.headerview;

import com.lorrorex.base.ui.BaseFragment;
import com.lzy.widget.b;

/**
 * Abstract fragment base. Subclasses must implement every member of b.a_2.
 */
public abstract class HeaderViewPagerFragment extends BaseFragment implements b.a_2 {}
