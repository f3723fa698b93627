/*
 * Lists the routes assigned to the attendant, read from the "assignedroutedata" intent extra, and
 * turns a tapped row into school and route objects that start MapLandingNewActivity. The
 * "busobject" extra received here is forwarded to that screen, and also to SchoolActivity when the
 * cancel control is used. The header back control calls launcherLogin("n") and closes the screen,
 * while the system back key does nothing. onPause moves the task back to the front when the app's
 * current activity name equals this class's name and the "incomingcallstatus" preference is 0.
 */
package com.dravezo.busattendantps.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.Common;
import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.databinding.ActivityAssignedrouteBinding;
import com.dravezo.busattendantps.model.AssignRouteResponseModel;
import com.dravezo.busattendantps.model.AssignedRouteModel;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.RouteModel;
import com.dravezo.busattendantps.model.SchoolModel;

import java.util.List;

public class AssignedRouteActivity extends BaseActivity {
    private ActivityAssignedrouteBinding binding;
    Common oCommon;
    /**
     * Holds the regular Roboto typeface loaded from assets, which is read directly by the inner
     * adapter.
     */
    Typeface oTF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets an ExceptionHandler as the default for every thread in the process, not only this
        // screen, and replaces any earlier default.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(AssignedRouteActivity.this));
        setName(AssignedRouteActivity.class.getName());
        binding = ActivityAssignedrouteBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        oCommon = new Common(AssignedRouteActivity.this);
        binding.llAssignedRouteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oCommon.launcherLogin("n");
                finish();
            }
        });
        oTF = Typeface.createFromAsset(getAssets(), "roboto_regular.ttf");
        oCommon.setFont(binding.llAssignedRoute, oTF);
        // The title comes from the caller's extra; if that extra is absent, the text is set to
        // null.
        binding.tvBackTitleAssigned.setText(getIntent().getStringExtra("backbuttontitle"));
        binding.llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent oItent = new Intent();
                oItent.setClass(AssignedRouteActivity.this, SchoolActivity.class);
                oItent.putExtra("busobject", getIntent().getSerializableExtra("busobject"));
                // Fixes the next screen's back title to "Login" rather than passing on this
                // screen's title.
                oItent.putExtra("backbuttontitle", "Login");
                // Clears lastTaskid before leaving, just as the row click does.
                AttendantApp.getInstance().lastTaskid = null;
                startActivity(oItent);
                finish();
            }
        });
        // Must stay after oTF is loaded, because onBindViewHolder applies oTF to every row and
        // would otherwise get null.
        setRouteList();

    }

    private void setRouteList() {
        // The adapter stores whatever list getAssignedRoutes returns, so its size sets the row
        // count.
        AssignRouteResponseModel.Data oData = (AssignRouteResponseModel.Data) getIntent().getSerializableExtra("assignedroutedata");
        binding.lvAssignedRoute.setLayoutManager(new LinearLayoutManager(this));
        AssignedRouteAdapterNew oAdapter = new AssignedRouteAdapterNew(oData.getAssignedRoutes());
        binding.lvAssignedRoute.setAdapter(oAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Bring this screen back to front unless a call is coming in
            if (AttendantApp.getInstance().currentActivityName.equalsIgnoreCase(AssignedRouteActivity.class.getName())) {
                // Waits 100 ms on this thread before reading the call status.
                Thread.sleep(100);
                SharedPreferences oPrefs = getSharedPreferences("launcher", Context.MODE_PRIVATE);
                // A missing key reads as 0, which counts as no incoming call, so the task is
                // pulled to the front.
                int nStatus = oPrefs.getInt("incomingcallstatus", 0);
                if (nStatus == 0) {
                    am.moveTaskToFront(getTaskId(), 0);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bus_, menu);
        return true;
    }

    /**
     * Because super is not called, the default finish never runs.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
        return;
    }

    /**
     * Inner class, so it can reach oTF and the activity's intent.
     */
    class AssignedRouteAdapterNew extends RecyclerView.Adapter<AssignedRouteAdapterNew.MyViewHolder> {
        List<AssignedRouteModel> assignedRoutesList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView oTVSchoolName, oTVRouteType, oTVRouteName;
            ImageView oIVRouteType;
            LinearLayout oLLMain;

            public MyViewHolder(View view) {
                super(view);
                oLLMain = view.findViewById(R.id.llMain);
                oIVRouteType = view.findViewById(R.id.ivRouteType);
                oTVSchoolName = view.findViewById(R.id.tvSchoolName);
                oTVRouteType = view.findViewById(R.id.tvRouteType);
                oTVRouteName = view.findViewById(R.id.tvRouteName);
            }
        }

        public AssignedRouteAdapterNew(List<AssignedRouteModel> assignedRoutesList) {
            this.assignedRoutesList = assignedRoutesList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_assignedroute, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            AssignedRouteModel assignedRoute = assignedRoutesList.get(position);
            // The check ignores case, so "Pickup" and "PICKUP" get the pickup circle, while "Drop"
            // or any other text gets the drop circle.
            if (assignedRoute.getType().equalsIgnoreCase("pickup")) {
                holder.oIVRouteType.setBackgroundResource(R.drawable.circle_pickup);
            } else {
                holder.oIVRouteType.setBackgroundResource(R.drawable.circle_drop);
            }
            holder.oTVSchoolName.setText(assignedRoute.getSchoolName());
            holder.oTVRouteType.setText(assignedRoute.getType());
            holder.oTVRouteName.setText(assignedRoute.getRouteName());

            // Only the school name and type are given oTF, so the route name keeps the layout's
            // typeface.
            holder.oTVSchoolName.setTypeface(oTF);
            holder.oTVRouteType.setTypeface(oTF);

            // A new listener is made on each bind and captures this position's model, so a
            // recycled holder acts for the row it now shows.
            holder.oLLMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SchoolModel oSchool = new SchoolModel();
                    RouteModel oRoute = new RouteModel();

                    // The Long ids are narrowed with intValue to fit the int setters.
                    oSchool.setSchoolID(assignedRoute.getSchoolID().intValue());
                    oSchool.setSchoolName(assignedRoute.getSchoolName());

                    oRoute.setRouteID(assignedRoute.getRouteID().intValue());
                    oRoute.setType(assignedRoute.getType());
                    oRoute.setRouteName(assignedRoute.getRouteName());

                    Intent oItent = new Intent();
                    oItent.setClass(AssignedRouteActivity.this, MapLandingNewActivity.class);
                    oItent.putExtra("schoolobject", oSchool);
                    oItent.putExtra("routeobject", oRoute);
                    // The extra is cast to BusModel, and a null extra passes through the cast as
                    // null.
                    oItent.putExtra("busobject", (BusModel) getIntent().getSerializableExtra("busobject"));
                    oItent.putExtra("routeoption", oRoute.getType());
                    // This activity is not finished here, so it stays beneath the map screen.
                    AttendantApp.getInstance().lastTaskid = null;
                    startActivity(oItent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns the live size of the stored list.
            return assignedRoutesList.size();
        }
    }
}
