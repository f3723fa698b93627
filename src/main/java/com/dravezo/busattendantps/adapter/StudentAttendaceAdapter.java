/*
 * Binds each ParentModel of the shared list to a row of the given layout. A row shows the name,
 * the Hindi name, the stop, and a checked or unchecked box from IsPresent. Taps go to the
 * AttendanceListener: the box as mark or unmark by adapter position, the call, SMS and WhatsApp
 * icons with the primary mobile number, and the location icon by position. The public constructor
 * uses layoutsinglestud; the protected one lets a subclass supply another layout.
 */
package com.dravezo.busattendantps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.listener.AttendanceListener;
import com.dravezo.busattendantps.model.ParentModel;

import java.util.List;

/**
 * Rows of the route's students (layoutsinglestud): name, name in Hindi, stop and the present
 * mark, with the mark, call, SMS, WhatsApp and location icons handed to the AttendanceListener.
 */
public class StudentAttendaceAdapter extends RecyclerView.Adapter<StudentAttendaceAdapter.MyViewHolder> {
    private final Context context;
    /**
     * The list reference is kept, not copied, so the owner's changes show on the next bind.
     */
    private final List<ParentModel> parentList;
    private final AttendanceListener listener;
    /**
     * The layout resource inflated for every row.
     */
    private final int layout;

    public StudentAttendaceAdapter(Context context, List<ParentModel> parentList, AttendanceListener listener) {
        this(context, parentList, listener, R.layout.layoutsinglestud);
    }

    protected StudentAttendaceAdapter(Context context, List<ParentModel> parentList, AttendanceListener listener, int layout) {
        this.context = context;
        this.parentList = parentList;
        this.listener = listener;
        this.layout = layout;
    }

    /**
     * Looks views up once per row. IDs absent from the layout give null, and the bind step relies
     * on that.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvNameHindi, tvStop;
        final ImageView ivMark, ivCall, ivSms, ivWACall, ivLoc;

        MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvNameHindi = view.findViewById(R.id.tv_name_hindi);
            tvStop = view.findViewById(R.id.tv_stop);
            ivMark = view.findViewById(R.id.iv_mark);
            ivCall = view.findViewById(R.id.iv_call);
            ivSms = view.findViewById(R.id.iv_sms);
            ivWACall = view.findViewById(R.id.iv_WA_call);
            ivLoc = view.findViewById(R.id.iv_loc);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ParentModel oParent = parentList.get(position);
        // Only "y" in any case counts as present. A null or any other value shows the unchecked
        // box.
        final boolean bPresent = "y".equalsIgnoreCase(oParent.getIsPresent());
        holder.tvName.setText(oParent.getStudentName());
        holder.tvNameHindi.setText(oParent.getStudentNameHindi());
        holder.tvStop.setText(oParent.getStopageName());
        holder.ivMark.setImageResource(bPresent ? R.drawable.checkedbox : R.drawable.unchecked);
        // bPresent is captured at bind time, so the row must be rebound after a change for the
        // next tap to flip. The position is read when the tap happens and can be -1 if the row is
        // being removed.
        holder.ivMark.setOnClickListener(v -> {
            if (bPresent) listener.toUnMark(holder.getAdapterPosition());
            else listener.toMark(holder.getAdapterPosition());
        });
        // The split-students rows have no call, SMS, WhatsApp or location icons.
        if (holder.ivCall != null) {
            // The SMS, WhatsApp and location icons are taken to exist whenever ivCall does. The
            // number comes from the ParentModel captured at bind time, while location passes the
            // current position.
            holder.ivCall.setOnClickListener(v -> listener.toCall(oParent.getPrimaryMobileNumber()));
            holder.ivSms.setOnClickListener(v -> listener.toSms(oParent.getPrimaryMobileNumber()));
            holder.ivWACall.setOnClickListener(v -> listener.toWACall(oParent.getPrimaryMobileNumber()));
            holder.ivLoc.setOnClickListener(v -> listener.toLoc(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry in the shared list.
        return parentList.size();
    }
}
