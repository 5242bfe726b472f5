/*
 * Binds each receiver of a packet to one row showing nickname and amount. The list is held by
 * reference, so a change to it shows only after the adapter is told to refresh.
 */
package com.priritor.special.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priritor.special.models.RedPacketDetailInfo;
import com.zhongsou.priritor.R;

import java.util.List;

/** One row a receiver of the packet: name and amount. */
public class RedPacketReceiveAdapter extends RecyclerView.Adapter<RedPacketReceiveAdapter.ViewHolder> {

    private final Context context;
    private final List<RedPacketDetailInfo.ReceivelistBean> list;

    public RedPacketReceiveAdapter(Context context, List<RedPacketDetailInfo.ReceivelistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // passed only so the row gets its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_red_packet_receive, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes the list directly, so row 0 is the first receiver.
        RedPacketDetailInfo.ReceivelistBean receiver = list.get(position);
        holder.name.setText(receiver.getNickname());
        holder.amount.setText(receiver.getAmount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView amount;

        /**
         * Looks up both text views once per holder, so binding only sets text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.rp_receive_name);
            amount = (TextView) itemView.findViewById(R.id.rp_receive_amount);
        }
    }
}
