package com.dravezo.busattendantps.adapter;

import android.content.Context;

import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.listener.AttendanceListener;
import com.dravezo.busattendantps.model.ParentModel;

import java.util.List;

/**
 * Rows of the students to split onto another route (layoutsplitstudents): the student rows
 * without the call, SMS, WhatsApp and location icons.
 */
public class SplitStudentsAdapter extends StudentAttendaceAdapter {

    public SplitStudentsAdapter(Context context, List<ParentModel> parentList, AttendanceListener listener) {
        super(context, parentList, listener, R.layout.layoutsplitstudents);
    }
}
