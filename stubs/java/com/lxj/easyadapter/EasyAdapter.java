// Stand-in for easyadapter's EasyAdapter<T>: the app only declares a field of this type and never uses it.
package com.lxj.easyadapter;

import android.support.v7.widget.RecyclerView;

public abstract class EasyAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
