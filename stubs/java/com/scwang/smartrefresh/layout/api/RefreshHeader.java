// Stand-in for SmartRefreshLayout 1.1.0's RefreshHeader interface: a marker for the header view.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
