/*
 * Shows two rows, Pickup and Drop, and passes the chosen option to BusRouteActivity along with
 * every extra this screen was launched with. The "routeadded" value in the "addroute" preferences
 * sets the back link. When it is "yes", the link reads Map and simply finishes. Otherwise the
 * launching intent is cloned into the app-wide lastTaskid, and the link restarts SchoolActivity in
 * a fresh task. System back is ignored, and onPause starts a thread that can bring this task back
 * to the front.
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
import android.view.MenuItem;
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
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.databinding.ActivityRouteOptionBinding;
import com.dravezo.busattendantps.helper.AppConstants;

public class RouteOptionActivity extends BaseActivity {


    Common oCommon;
    Typeface oTF;
    /**
     * Row labels; entry i pairs with iRouteOptions[i], and the label is also the "routeoption"
     * value sent on, so both arrays must keep the same length and order.
     */
    String[] sRouteOptions = {"Pickup", "Drop"};
    int[] iRouteOptions = {R.drawable.circle_pickup, R.drawable.circle_drop};


    SharedPreferences oSPAddRoute;
    ActivityRouteOptionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so from here on uncaught exceptions on any
        // thread, not just this screen's, go to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setName(RouteOptionActivity.class.getName());
        binding = ActivityRouteOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        oTF = Typeface.createFromAsset(getAssets(), "roboto_regular.ttf");//get custom font
        AppConstants.setFont(binding.llMainRouteOptions, oTF);

        binding.tvRouteOptionBack.setText("School");
        oCommon = new Common(this);
        // Mode 0 is MODE_PRIVATE; "routeadded" is read again on each back tap rather than cached,
        // so a change made after onCreate is still seen there.
        oSPAddRoute = getSharedPreferences("addroute", 0);//Shared preference for check add route class previous status
        // Unless the flag is "yes", a copy of the launching intent is kept in lastTaskid; with
        // "yes" the label becomes Map instead and lastTaskid is left as it was.
        if (!oSPAddRoute.getString("routeadded", "").equalsIgnoreCase("yes")) {
            AttendantApp.getInstance().lastTaskid = (Intent) getIntent().clone();
        } else {
            binding.tvRouteOptionBack.setText("Map");
        }

        binding.lvRouteOptions.setLayoutManager(new LinearLayoutManager(this));
        binding.lvRouteOptions.setAdapter(new RouteOptionsAdapterNew(this));

        // With the flag "yes", the flag is cleared synchronously with commit and the screen just
        // finishes, returning to the activity below; otherwise SchoolActivity is rebuilt.
        binding.llRouteOptionBack.setOnClickListener(v -> {

            if (oSPAddRoute.getString("routeadded", "").equalsIgnoreCase("yes")) {
                oSPAddRoute.edit().putString("routeadded", "").commit();
                finish();
            } else {
                // lastTaskid survives only when it names a class ending in .MapLandingActivity;
                // any other saved intent is dropped before leaving.
                if (AttendantApp.getInstance().lastTaskid != null) {
                    if (AttendantApp.getInstance().lastTaskid.getComponent().getClassName().endsWith(".MapLandingActivity")) {

                    } else {
                        AttendantApp.getInstance().lastTaskid = null;
                    }
                }
                Intent oIntent = new Intent(getApplicationContext(), SchoolActivity.class);
                // All extras are forwarded so SchoolActivity still finds the ones it reads, such
                // as busobject and backbuttontitle.
                oIntent.putExtras(getIntent().getExtras());
                // NEW_TASK together with CLEAR_TASK starts SchoolActivity in a cleared task, so no
                // earlier activity of that task stays behind it.
                oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(oIntent);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs off the main thread because it sleeps. It stops when the activity is finishing,
        // when another activity is recorded as current, or when a recorded topTaskId is larger
        // than this task's id. Otherwise it claims topTaskId, waits 100 ms and, unless
        // incomingcallstatus is non-zero, moves this task to the front. Example: with topTaskId 12
        // and this task 9 nothing happens; with topTaskId 0 or 9 the task is brought forward.
        Thread tOpen = new Thread() {
            public void run() {
                super.run();
                if (RouteOptionActivity.this != null && !RouteOptionActivity.this.isFinishing()) {
                    ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                    System.out.println("<><> Tasks ID " + getTaskId());
                    SharedPreferences oSPRotate = getSharedPreferences("launcher", 0);
                    try {
                        if (!AttendantApp.getInstance().currentActivityName.equalsIgnoreCase(RouteOptionActivity.class.getName())) {
                            return;
                        }
                        if (AttendantApp.getInstance().topTaskId != 0 && AttendantApp.getInstance().topTaskId > getTaskId()) {
                            return;
                        }
                        // Recording the id before the sleep makes a screen in a lower-numbered
                        // task stand aside when its own pause thread runs.
                        AttendantApp.getInstance().topTaskId = getTaskId();
                        Thread.sleep(100);
                        // A non-zero incomingcallstatus in the "launcher" preferences leaves the
                        // task where it is.
                        if (oSPRotate.getInt("incomingcallstatus", 0) == 0)
                            am.moveTaskToFront(getTaskId(), 0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        tOpen.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_route_option, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The settings item is consumed and triggers nothing.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds row i to sRouteOptions[i] and iRouteOptions[i], using the activity's font, arrays and
     * launching intent.
     */
    class RouteOptionsAdapterNew extends RecyclerView.Adapter<RouteOptionsAdapterNew.MyViewHolder> {

        private Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView oTVRouteOptionName;
            public ImageView oIVRouteOption;
            public LinearLayout oLLMain;

            public MyViewHolder(View view) {
                super(view);
                oLLMain = view.findViewById(R.id.llMain);
                oTVRouteOptionName = view.findViewById(R.id.tvRouteOptionName);
                oIVRouteOption = view.findViewById(R.id.ivRouteOptions);
            }
        }


        public RouteOptionsAdapterNew(Context context) {
            this.context = context;
        }

        @Override
        public RouteOptionsAdapterNew.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_route_options, parent, false);

            return new RouteOptionsAdapterNew.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RouteOptionsAdapterNew.MyViewHolder holder, final int position) {

            holder.oTVRouteOptionName.setText(sRouteOptions[position]);
            holder.oIVRouteOption.setBackgroundResource(iRouteOptions[position]);
            holder.oTVRouteOptionName.setTypeface(oTF);
            holder.oLLMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than taken from the bound position.
                    // If the holder is detached it is -1, the array lookup throws, and the crash
                    // handler receives the exception. BusRouteActivity then still starts, without
                    // a routeoption extra.
                    int index = holder.getAdapterPosition();
                    System.out.println("<><> Route Option ended");
                    Intent intent = new Intent();
                    // Extras received from SchoolActivity, including schoolobject, travel on
                    // together with the chosen option.
                    intent.putExtras(getIntent().getExtras());
                    intent.setClass(RouteOptionActivity.this, BusRouteActivity.class);
                    try {
                        intent.putExtra("routeoption", sRouteOptions[index]);
                    } catch (Exception e) {
                        AppCrashHandler.handle(e);
                    }
                    // Same rule as the back link: only a saved intent for a .MapLandingActivity
                    // class is kept.
                    if (AttendantApp.getInstance().lastTaskid != null) {
                        if (AttendantApp.getInstance().lastTaskid.getComponent().getClassName().endsWith(".MapLandingActivity")) {

                        } else {
                            AttendantApp.getInstance().lastTaskid = null;
                        }
                    }
                    // Finishing after the start removes this screen, so returning from
                    // BusRouteActivity does not land here.
                    startActivity(intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Two rows, one for each entry of sRouteOptions.
            return sRouteOptions.length;
        }
    }


    /**
     * Sets the enabled state on the view and then, depth first, on every descendant when the view
     * is a ViewGroup.
     */
    private void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
