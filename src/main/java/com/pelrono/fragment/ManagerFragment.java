package com.pelrono.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelrono.android.FragmentManagerActivity;

/**
 * Fragment that lives in a FragmentManagerActivity's stack: open() pushes another fragment over
 * it in the same screen, and back brings this one again.
 */
public class ManagerFragment extends Fragment {

    /**
     * The screen holding this fragment.
     */
    public FragmentManagerActivity getRoot() {
        // Null while the fragment is not attached; the host activity must be a
        // FragmentManagerActivity or the cast fails.
        return (FragmentManagerActivity) getActivity();
    }

    public void open(ManagerFragment fragment) {
        open(fragment, null);
    }

    /**
     * Shows the fragment, with the bundle as its arguments, over this one; back returns here.
     */
    public void open(ManagerFragment fragment, Bundle bundle) {
        // A null bundle leaves the fragment's current arguments unchanged.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // Hiding instead of replacing keeps this fragment's view and state; the new one goes into
        // the same container, and popping the back stack shows this one again.
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Click on the title bar's right title or view while this fragment is on top.
     */
    public void onRightClickListener(View view) {
    }
}
