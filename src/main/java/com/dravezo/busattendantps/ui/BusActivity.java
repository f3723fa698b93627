/*
 * Loads the attendant's buses for the mobile number in the launching intent and lists them; a
 * tapped row asks the server for the driver's routes at the current time and moves to the next
 * screen. Each network call shows a progress dialog and hides it first in every callback, so an
 * error while reading the answer cannot leave it on screen. Any exception raised while reading an
 * answer goes to AppCrashHandler instead of crashing. The launching intent's extras are carried
 * forward unchanged, with the chosen bus added, so later screens still see the mobile number and
 * driver id.
 */
package com.dravezo.busattendantps.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.databinding.ActivityBusBinding;
import com.dravezo.busattendantps.databinding.LayoutBusBinding;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.model.AssignRouteResponseModel;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.BusesResponseModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the attendant's buses (isBusMenu not "n"). A tap looks up the driver's routes for the
 * chosen bus, as LoginActivity does without a bus menu, and opens SchoolActivity or
 * AssignedRouteActivity; back returns to login.
 */
public class BusActivity extends BaseActivity {
    private ActivityBusBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, so an uncaught exception on any thread reaches an ExceptionHandler
        // built with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setName(BusActivity.class.getName());
        binding = ActivityBusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppConstants.setFont(binding.llMainBus, Typeface.createFromAsset(getAssets(), "roboto_regular.ttf"));
        // A clone is stored, so later edits to the app's lastTaskid, such as the trip id added on
        // the trip screen, never change this screen's own intent.
        AttendantApp.getInstance().lastTaskid = (Intent) getIntent().clone();
        binding.lvBus.setLayoutManager(new LinearLayoutManager(this));

        binding.llBusBack.setOnClickListener(view -> {
            // Disabled at once, so a quick second tap cannot run backToLogin twice.
            binding.llBusBack.setClickable(false);
            backToLogin();
        });

        // Without a network the list is never requested and stays empty.
        if (isNetworkConnected()) getBusList();
        else showNoInternetMsg();
    }

    private void getBusList() {
        showProgressDialog();
        RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class)
                .getBusesList(AppConstants.getToken(this), AppConstants.getIMEI(this), getIntent().getStringExtra("mobilenumber"))
                .enqueue(new Callback<BusesResponseModel>() {
                    @Override
                    public void onResponse(Call<BusesResponseModel> call, Response<BusesResponseModel> response) {
                        hideProgressDialog();
                        try {
                            // Checks run in order: HTTP status, then success, then the data
                            // Message. A non-blank Message is shown as a toast instead of the
                            // list, and only a blank one fills it. A null body, success, data or
                            // Message throws inside the try and ends in AppCrashHandler.
                            if (response.code() != 200) {
                                showToast(response.message());
                            } else if (!response.body().getSuccess()) {
                                showToast(response.body().getMessage());
                            } else if (!response.body().getData().getMessage().trim().isEmpty()) {
                                showToast(response.body().getData().getMessage());
                            } else {
                                binding.lvBus.setAdapter(new BusAdapter(response.body().getData().getBuses()));
                            }
                        } catch (Exception e) {
                            AppCrashHandler.handle(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<BusesResponseModel> call, Throwable t) {
                        hideProgressDialog();
                        showToast(t.getMessage());
                    }
                });
    }

    private void getAssignedRoutes(final BusModel oBusModel) {
        showProgressDialog();
        // Splits the current date-time text on spaces and keeps the second part, the time of day;
        // text "A B" gives "B". A value with no space would throw here, before the progress dialog
        // is hidden.
        String sTime = AppConstants.getCurrentDateTimeWithoutMilli().split(" ")[1];
        // A launching intent without "driverid" sends 0.
        RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class)
                .getDriverRoutes(AppConstants.getToken(this), getIntent().getLongExtra("driverid", 0), sTime)
                .enqueue(new Callback<AssignRouteResponseModel>() {
                    @Override
                    public void onResponse(Call<AssignRouteResponseModel> call, Response<AssignRouteResponseModel> response) {
                        hideProgressDialog();
                        try {
                            if (response.code() != 200) {
                                showToast(response.message());
                                return;
                            }
                            AssignRouteResponseModel oResponse = response.body();
                            if (!oResponse.getSuccess()) {
                                showToast(oResponse.getMessage());
                                return;
                            }
                            // Copying the launching intent keeps all its extras, such as the
                            // mobile number and driver id; setClass below only changes which
                            // screen receives them.
                            Intent oIntent = new Intent(getIntent());
                            oIntent.putExtra("busobject", oBusModel);
                            oIntent.putExtra("backbuttontitle", "Bus");
                            // A non-blank data Message means no assigned route is on offer now, so
                            // the user picks a school and route by hand; a blank one sends the
                            // routes as the Serializable Data extra.
                            if (!oResponse.getData().getMessage().trim().isEmpty()) {
                                oIntent.setClass(BusActivity.this, SchoolActivity.class);
                            } else {
                                oIntent.setClass(BusActivity.this, AssignedRouteActivity.class);
                                oIntent.putExtra("assignedroutedata", oResponse.getData());
                            }
                            startActivity(oIntent);
                            // This screen is closed, so the next screen replaces it rather than
                            // sitting above it.
                            finish();
                        } catch (Exception e) {
                            AppCrashHandler.handle(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<AssignRouteResponseModel> call, Throwable t) {
                        hideProgressDialog();
                        showToast(t.getMessage());
                    }
                });
    }

    class BusAdapter extends RecyclerView.Adapter<BusAdapter.MyViewHolder> {
        final List<BusModel> busList;

        class MyViewHolder extends RecyclerView.ViewHolder {
            final LayoutBusBinding row;

            MyViewHolder(LayoutBusBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        BusAdapter(List<BusModel> busList) {
            this.busList = busList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutBusBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final BusModel oBus = busList.get(position);
            holder.row.tvBusName.setText(oBus.getBusName());
            holder.row.tvBusRegistrationNumber.setText(oBus.getBusRegistrationNumber());
            // Set on every bind because rows are recycled; the lambda captures the bus of this
            // position, not of the row's first use.
            holder.row.llMain.setOnClickListener(view -> getAssignedRoutes(oBus));
        }

        @Override
        public int getItemCount() {
            return busList.size();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        holdFront(BusActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
