/*
 * Binds a list of LaunchDataModel entries to rows inflated from row_cross_promotional. Each row
 * shows the entry's app name in tv1 and passes its icon URL through the t call chain, with a size
 * of 400 by 400 and two p values, targeting absW. The item count is the list size, and the adapter
 * keeps the caller's list reference rather than a copy.
 */
package com.evnonex.videoconverter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.p;
import com.a.a.t;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.a<MyAdapter.ViewHolder>{
    private ArrayList<LaunchDataModel> arrayList;
    private Context context;

    class ViewHolder extends RecyclerView.v {
        TextView nameView;
        ImageView iconView;

        ViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv1);
            this.iconView = itemView.findViewById(R.id.absW);
        }
    }

    public MyAdapter(Context context, ArrayList<LaunchDataModel> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    public int getItemCount() {
        return this.arrayList.size();
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // position indexes the list directly, so it must be below getItemCount().
        LaunchDataModel dm = this.arrayList.get(position);
        String name = dm.getApp_name();
        String url = dm.getIcon_url();
        viewHolder.nameView.setText(name);
        t.a(this.context).a(url).a(400, 400).a(p.NO_CACHE, p.NO_STORE).a(viewHolder.iconView);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cross_promotional, parent, false));
    }


}
