/*
 * Shows a RecyclerView list filled by a CardListAdapter. The view is inflated in onCreateView but
 * only gets its layout manager and adapter in onActivityCreated. That runs later, so recyclerView
 * is already set there.
 */
package com.dratavex.device.yunchen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavex.R;

public class ListFragment extends Fragment {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView, or this cast throws.
        recyclerView = (RecyclerView)inflater
                .inflate(R.layout.list_fragment, container, false);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // 创建一个新的适配器
        recyclerView.setAdapter(new CardListAdapter(getActivity()));
    }
}
