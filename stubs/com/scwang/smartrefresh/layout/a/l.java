// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.a.l: the RefreshLayout interface
// under its obfuscated name), which is not served. Listeners receive it; SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.a;

public interface l extends RefreshLayout {
}
