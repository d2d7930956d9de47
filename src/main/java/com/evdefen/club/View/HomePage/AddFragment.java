/*
 * Shows the mainactivityadd layout as a fragment and keeps the inflated root in viewContent. It
 * sets no data or listeners.
 */
package com.evdefen.club.View.HomePage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdefen.club.R;

public class AddFragment extends Fragment {
    View viewContent;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here would add it twice.
        viewContent = inflater.inflate(R.layout.mainactivityadd,container,false);
        return viewContent;
    }

}
