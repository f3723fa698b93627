/*
 * Lists the schools for the bus operator of the BusModel passed as the busobject extra, fetched
 * once from the server in onCreate when a network is available. Tapping a school opens
 * RouteOptionActivity with all incoming extras plus the chosen SchoolModel as schoolobject. The
 * back link and the add-route flag work as on the route-option screen, except that the non-flag
 * path returns to LoginActivity in a cleared task. System back is ignored, and onPause may bring
 * this task back to the front.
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
import com.dravezo.busattendantps.databinding.ActivitySchoolBinding;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.SchoolModel;
import com.dravezo.busattendantps.model.SchoolResponseModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolActivity extends BaseActivity {

    Common oCommon;

    Typeface oTF;
    SharedPreferences oSPAddRoute;
    /**
     * Read from the busobject extra in onCreate; getSchoolsList needs its operator id, so the
     * launching intent must carry it whenever a network is available.
     */
    BusModel busModel;

    private ActivitySchoolBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setName(SchoolActivity.class.getName());
        binding = ActivitySchoolBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        oTF = Typeface.createFromAsset(getAssets(), "roboto_regular.ttf");//get custom font
        oCommon = new Common(this);
        AppConstants.setFont(binding.llMainSchool, oTF);
        oSPAddRoute = getSharedPreferences("addroute", 0);//Shared preference for storing add route class status

        busModel = (BusModel) getIntent().getSerializableExtra("busobject");
        binding.tvBackTitle.setText(getIntent().getStringExtra("backbuttontitle"));

        binding.lvSchool.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Unless the add-route flag is "yes", a copy of the launching intent is stored in
        // lastTaskid; with "yes" the back label is replaced by Map.
        if (!oSPAddRoute.getString("routeadded", "").equalsIgnoreCase("yes")) {
            AttendantApp.getInstance().lastTaskid = (Intent) getIntent().clone();
            binding.tvBackTitle.setText(getIntent().getStringExtra("backbuttontitle"));
        } else {
            binding.tvBackTitle.setText("Map");
        }


        binding.llSchoolBack.setOnClickListener(view -> {
            // Clickability is switched off first so a quick second tap cannot start the exit
            // twice; both branches end in finish, so it is not restored.
            binding.llSchoolBack.setClickable(false);
            oCommon.launcherLogin("n");

            if (oSPAddRoute.getString("routeadded", "").equalsIgnoreCase("yes")) {
                oSPAddRoute.edit().putString("routeadded", "").commit();
                finish();
            } else {
                // Failures in the lastTaskid check, such as a saved intent without a component, go
                // to the crash handler, and the exit continues.
                try {
                    if (AttendantApp.getInstance().lastTaskid != null) {
                        if (AttendantApp.getInstance().lastTaskid.getComponent().getClassName().endsWith(".MapLandingActivity")) {

                        } else {
                            AttendantApp.getInstance().lastTaskid = null;
                        }
                    }
                } catch (Exception e) {
                    AppCrashHandler.handle(e);
                }
                Intent oIntent = new Intent(getApplicationContext(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK leaves LoginActivity as the only activity in
                // its task.
                oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(oIntent);
                finish();

            }
        });

        // Without a network no request is made, and the list stays without an adapter.
        if (isNetworkConnected()) getSchoolsList();
        else showNoInternetMsg();
    }

    /**
     * Shows each school's name and address in the custom font and holds the server's list by
     * reference.
     */
    class SchoolAdapterNew extends RecyclerView.Adapter<SchoolAdapterNew.MyViewHolder> {

        List<SchoolModel> schoolsList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView oTVSchoolName;
            public TextView oTVSchoolAddress;
            public LinearLayout oLLMain;

            public MyViewHolder(View view) {
                super(view);
                oLLMain = view.findViewById(R.id.llMain);
                oTVSchoolName = view.findViewById(R.id.tvSchoolName);
                oTVSchoolAddress = view.findViewById(R.id.tvSchoolAddress);
            }
        }


        public SchoolAdapterNew(List<SchoolModel> schoolsList) {
            this.schoolsList = schoolsList;
        }

        @Override
        public SchoolAdapterNew.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_school, parent, false);

            return new SchoolAdapterNew.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            final SchoolModel schoolModel = schoolsList.get(position);
            holder.oTVSchoolName.setText(schoolModel.getSchoolName());
            holder.oTVSchoolAddress.setText(schoolModel.getAddress());
            holder.oTVSchoolName.setTypeface(oTF);
            holder.oTVSchoolAddress.setTypeface(oTF);
            holder.oLLMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read again at tap time. Unless it is "yes", lastTaskid is
                    // cleared here, and RouteOptionActivity's onCreate then stores its own
                    // launching intent.
                    SharedPreferences oSPAddRoute = getSharedPreferences("addroute", 0);
                    if (!oSPAddRoute.getString("routeadded", "").equalsIgnoreCase("yes")) {
                        AttendantApp.getInstance().lastTaskid = null;
                    }
                    Intent intent = new Intent();
                    intent.setClass(SchoolActivity.this, RouteOptionActivity.class);
                    // NEW_TASK with CLEAR_TOP but no CLEAR_TASK; together with finish, the school
                    // list is replaced by the route-option screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Forwarding every extra keeps busobject and backbuttontitle available further
                    // on; schoolobject is added on top and replaces any earlier value under that
                    // key.
                    intent.putExtras(getIntent().getExtras());
                    intent.putExtra("schoolobject", schoolModel);
                    startActivity(intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return schoolsList.size();
        }
    }

    /**
     * The request is asynchronous, and Retrofit on Android delivers both callbacks on the main
     * thread, so they may touch views. The token and operator id are read when the call is built.
     */
    private void getSchoolsList() {
        RetrofitAPI retrofitAPI =
                RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
        Call<SchoolResponseModel> call =
                retrofitAPI.getSchoolBusesList(
                        AppConstants.getToken(getApplicationContext()), busModel.getBusOperatorID());
        call.enqueue(new Callback<SchoolResponseModel>() {
            @Override
            public void onResponse(Call<SchoolResponseModel> call, Response<SchoolResponseModel> response) {

                try {
                    hideProgressDialog();
                    // Only HTTP 200 is handled as a reply; any other code shows the HTTP reason
                    // message and appends a timestamped line to the log.
                    if (response.code() == 200) {
                        SchoolResponseModel oModel = response.body();
                        if (oModel != null) {
                            if (oModel.getSuccess()) {
                                hideProgressDialog();
                                // A non-blank data message means no list is shown: the message is
                                // toasted and no adapter is set. Otherwise the adapter is set only
                                // when at least one school came back. A null data object or
                                // message throws and ends in the catch below.
                                if (!oModel.getData().getMessage().trim().isEmpty()) {
                                    showToast(oModel.getData().getMessage());
                                } else {

                                    if (oModel.getData().getSchools().size()>0)
                                        binding.lvSchool.setAdapter(new SchoolAdapterNew(oModel.getData().getSchools()));
                                }

                            } else {
                                showToast(oModel.getMessage());
                                hideProgressDialog();
                            }
                        } else {
                            // A 200 reply with no body only dismisses the progress dialog, with no
                            // message.
                            hideProgressDialog();

                        }
                    } else {
                        hideProgressDialog();

                        showToast(response.message());
                        // Inside the anonymous callback, getClass() returns the callback's own
                        // class, so the log line names that inner class.
                        AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" +
                                getClass().getName() + ">>" +
                                response.message());
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply goes to the crash handler, and the
                    // dialog is still dismissed.
                    AppCrashHandler.handle(e);
                    hideProgressDialog();

                }

            }

            @Override
            public void onFailure(Call<SchoolResponseModel> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, show the throwable's
                // message.
                showToast(t.getMessage());
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs off the main thread because it sleeps. It stops when finishing, when another
        // activity is recorded as current, or when topTaskId is larger than this task's id.
        // Otherwise it claims topTaskId, waits 100 ms and, while incomingcallstatus is 0, moves
        // this task to the front. Example: with topTaskId 7 and this task 5 nothing happens.
        Thread tOpen = new Thread() {
            public void run() {
                super.run();
                if (SchoolActivity.this.isFinishing()) {
                    return;
                }
                ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                System.out.println("<><> Tasks ID " + getTaskId());
                SharedPreferences oSPRotate = getSharedPreferences("launcher", 0);
                try {
                    if (!AttendantApp.getInstance().currentActivityName.equalsIgnoreCase(SchoolActivity.class.getName())) {
                        return;
                    }
                    if (AttendantApp.getInstance().topTaskId != 0 && AttendantApp.getInstance().topTaskId > getTaskId()) {
                        return;
                    }
                    AttendantApp.getInstance().topTaskId = getTaskId();
                    Thread.sleep(100);
                    if (oSPRotate.getInt("incomingcallstatus", 0) == 0)
                        am.moveTaskToFront(getTaskId(), 0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        tOpen.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.school_, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
