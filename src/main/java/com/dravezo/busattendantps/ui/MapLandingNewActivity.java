/*
 * Runs one trip for the bus, school and route passed in as extras. On a fresh start it asks the
 * server to open a route transaction, stores the returned id in SecurePreferences and on the app's
 * lastTaskid, then shows MapFragment; on a return from a child screen, or with an intent that
 * already carries "transactionrouteid", it shows the map directly. Child screens get a copy of
 * this screen's extras, while the trip id is always read back from SecurePreferences. The
 * "addroute" SharedPreferences carry flags between this screen and the add-route and split-route
 * screens, and onResume links a route left there to the trip. Ending the trip logs the transaction
 * out, starts the location service with its stop action and returns to login.
 */
package com.dravezo.busattendantps.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.DBController;
import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.MyLocationForeGroundService;
import com.dravezo.busattendantps.QRScanner.QRScannerActivity;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.databinding.ActivityMapLandingNewBinding;
import com.dravezo.busattendantps.databinding.LayoutAddrouteSingleItemBinding;
import com.dravezo.busattendantps.databinding.LayoutDialogAddrouteBinding;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.LoginModel;
import com.dravezo.busattendantps.model.ResponseModel;
import com.dravezo.busattendantps.model.RouteModel;
import com.dravezo.busattendantps.model.SchoolModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;
import com.dravezo.busattendantps.ui.fragment.MapFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The trip screen. It opens the route transaction for the bus, school and route it was given
 * (kept in SecurePreferences "transactionrouteid"), shows MapFragment, and leads to the trip's
 * other jobs: students, contacts, settings, QR attendance, split and added routes, messages to
 * the nearest stops, video, the screen lock and the end of the trip.
 */
public class MapLandingNewActivity extends BaseActivity {
    private ActivityMapLandingNewBinding binding;
    DBController oDB;
    /**
     * Shared with the add-route and split-route screens through the "addroute" file; this screen
     * writes "splitroute" and "routeadded" and reads "isback", "routeadded" and the route fields.
     */
    SharedPreferences oSPAddRoute;
    LoginModel.Data loginModel;
    BusModel oBus;
    SchoolModel oSchool;
    RouteModel oRoute;
    RetrofitAPI retrofitAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setName(MapLandingNewActivity.class.getName());
        binding = ActivityMapLandingNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        oDB = new DBController(this);
        oSPAddRoute = getSharedPreferences("addroute", MODE_PRIVATE);
        retrofitAPI = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
        // Kept before MapFragment turns this screen's intent into the tracking service's.
        AttendantApp.getInstance().lastTaskid = (Intent) getIntent().clone();
        loginModel = AppConstants.getLoginModel(this);
        oBus = (BusModel) getIntent().getSerializableExtra("busobject");
        oSchool = (SchoolModel) getIntent().getSerializableExtra("schoolobject");
        oRoute = (RouteModel) getIntent().getSerializableExtra("routeobject");

        // Each optional button shows only when its login flag equals "y" in any case; a null flag
        // makes equalsIgnoreCase false, so the button stays hidden.
        binding.llMessage2.setVisibility("y".equalsIgnoreCase(loginModel.getIsTypeSMS2()) ? View.VISIBLE : View.GONE);
        binding.llMessage3.setVisibility("y".equalsIgnoreCase(loginModel.getIsTypeSMS3()) ? View.VISIBLE : View.GONE);
        binding.llRecordVideo.setVisibility("y".equalsIgnoreCase(loginModel.getAllowVideoRecording()) ? View.VISIBLE : View.GONE);
        binding.lvAddedRoutes.setLayoutManager(new LinearLayoutManager(this));
        // Filled from the local database, so routes linked earlier in the trip reappear after the
        // screen is recreated.
        showAddedRoutes();

        binding.llParents.setOnClickListener(v -> openChild(ParentActivity.class));
        binding.llContact.setOnClickListener(v -> openChild(ContactActivityNew.class));
        binding.llSettings.setOnClickListener(v -> openChild(SettingsActivity.class));
        binding.llRecordVideo.setOnClickListener(v -> openChild(VideoActivity.class));
        binding.floatingButtonQRScan.setOnClickListener(v -> {
            Intent oIntent = childIntent(QRScannerActivity.class);
            // The trip id comes from SecurePreferences, not from this screen's extras, so it is
            // the id saved by startTrip.
            oIntent.putExtra("DriverRouteTransactionID", getTransactionId());
            oIntent.putExtra("driverId", String.valueOf(loginModel.getDriverID()));
            startActivity(oIntent);
        });
        binding.llSplitRoute.setOnClickListener(v -> {
            // commit writes synchronously, so the flag is already stored when BusRouteActivity
            // starts and reads it.
            oSPAddRoute.edit().putString("splitroute", "yes").commit();
            Intent oIntent = childIntent(BusRouteActivity.class);
            oIntent.putExtra("old_routeobject", oRoute);
            startActivity(oIntent);
        });
        binding.llAddRoute.setOnClickListener(v -> askAddRoute());
        binding.llMessage2.setOnClickListener(v -> sendMessageToNearestStops());
        binding.llMessage3.setOnClickListener(v -> sendMessageToNearestStops());
        binding.lockScreen.setOnClickListener(v -> binding.fullScreenCover.setVisibility(View.VISIBLE));
        binding.unlockMe.setOnClickListener(v -> binding.fullScreenCover.setVisibility(View.GONE));
        binding.llExit.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("Do you want to end this trip?")
                .setPositiveButton("Yes", (dialog, which) -> endTrip())
                .setNegativeButton("No", null)
                .show());

        // Back from a child screen, or the saved intent of a running trip: the trip goes on.
        if (oSPAddRoute.getString("isback", "").equalsIgnoreCase("yes") || getIntent().hasExtra("transactionrouteid")) {
            showMap();
        } else {
            startTrip();
        }
    }

    private String getTransactionId() {
        return SecurePreferences.getStringPreference(this, "transactionrouteid");
    }

    private String getMobileNumber() {
        return SecurePreferences.getStringPreference(this, "mobile_no");
    }

    /**
     * Needs the bus, school and route extras: a missing one throws before any request is sent.
     */
    private void startTrip() {
        showProgressDialog();
        retrofitAPI.getRouteTransactionId(AppConstants.getToken(this), getMobileNumber(), oSchool.getSchoolID(),
                oRoute.getType(), oRoute.getRouteID(), oBus.getBusID(), oBus.getBusOperatorID(),
                AppConstants.getCurrentDateTime()).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                hideProgressDialog();
                try {
                    if (response.code() != 200) {
                        showToast(response.message());
                    } else if (!response.body().getSuccess()) {
                        showToast(response.body().getMessage());
                    } else {
                        // String.valueOf turns a missing id into the text "null", and that text is
                        // what gets saved.
                        String sTransactionId = String.valueOf(response.body().getData().getDriverRouteTransactionID());
                        SecurePreferences.savePreferences(getApplicationContext(), "transactionrouteid", sTransactionId);
                        // An intent rebuilt from lastTaskid now carries the id, so by the check in
                        // onCreate it shows the map without opening a second transaction.
                        AttendantApp.getInstance().lastTaskid.putExtra("transactionrouteid", sTransactionId);
                    }
                } catch (Exception e) {
                    AppCrashHandler.handle(e);
                }
                // Reached after success, an error toast or a caught exception alike, as in
                // onFailure, so the map appears even when no trip id was saved.
                showMap();
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                hideProgressDialog();
                showToast(t.getMessage());
                showMap();
            }
        });
    }

    private void showMap() {
        // The answer can arrive after the screen has started finishing; commitAllowingStateLoss
        // lets the replace go through even after the state was saved, where commit would throw.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.llLandingContainer, new MapFragment()).commitAllowingStateLoss();
        }
    }

    private Intent childIntent(Class<?> oClass) {
        Intent oIntent = new Intent(this, oClass);
        // Copies every extra, including bus, school and route, so each child screen sees the same
        // trip objects as this one.
        oIntent.putExtras(getIntent().getExtras());
        return oIntent;
    }

    private void openChild(Class<?> oClass) {
        startActivity(childIntent(oClass));
    }

    private void askAddRoute() {
        final Dialog oDialog = new Dialog(this);
        LayoutDialogAddrouteBinding dialogBinding = LayoutDialogAddrouteBinding.inflate(getLayoutInflater());
        oDialog.setContentView(dialogBinding.getRoot());
        dialogBinding.tvMessage.setText("Do you want to add another route to this trip?");
        dialogBinding.llCancel.setOnClickListener(v -> oDialog.dismiss());
        dialogBinding.llAdd.setOnClickListener(v -> {
            oDialog.dismiss();
            // The flag is committed before SchoolActivity opens; SchoolActivity gets only the bus,
            // so the school and route choice starts fresh, and onResume acts once a route id has
            // also been stored.
            oSPAddRoute.edit().putString("routeadded", "yes").commit();
            Intent oIntent = new Intent(this, SchoolActivity.class);
            oIntent.putExtra("busobject", oBus);
            startActivity(oIntent);
        });
        oDialog.show();
    }

    /**
     * Links the route that the add-route screens left in "addroute" to the running trip.
     */
    private void linkAddedRoute() {
        // Values come from "addroute" as text, with "0" or "" when a key is absent; the numeric
        // ones are parsed with Long.parseLong below, so a missing id is sent as 0.
        final ContentValues oValues = new ContentValues();
        oValues.put("MobileNumber", getMobileNumber());
        oValues.put("SchoolID", oSPAddRoute.getString("schoolid", "0"));
        oValues.put("BusOperatorID", oSPAddRoute.getString("busoperatorid", "0"));
        oValues.put("BusID", oSPAddRoute.getString("busid", "0"));
        oValues.put("Type", oSPAddRoute.getString("type", ""));
        oValues.put("RouteID", oSPAddRoute.getString("routeid", "0"));
        oValues.put("RouteName", oSPAddRoute.getString("routename", ""));
        oValues.put("DateTime", AppConstants.getCurrentDateTime());
        // Cleared before the request is sent, so a second onResume while it is pending does not
        // link the same route again; a failed link is therefore not retried.
        oSPAddRoute.edit().putString("routeid", "").putString("routeadded", "").commit();
        retrofitAPI.insertDriverRouteTransactionReference(AppConstants.getToken(this), getTransactionId(), getMobileNumber(),
                Long.parseLong(oValues.getAsString("SchoolID")), oValues.getAsString("Type"), Long.parseLong(oValues.getAsString("RouteID")),
                Long.parseLong(oValues.getAsString("BusID")), Long.parseLong(oValues.getAsString("BusOperatorID")),
                oValues.getAsString("DateTime")).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.code() != 200) {
                        showToast(response.message());
                    } else if (!response.body().getSuccess()) {
                        showToast(response.body().getMessage());
                    } else {
                        // The reference's own transaction id is stored with the route values, and
                        // the list is redrawn from the database to include it.
                        oValues.put("DriverRouteTransactionID", String.valueOf(response.body().getData().getDriverRouteTransactionID()));
                        oDB.insertAddRouteData(oValues);
                        showAddedRoutes();
                    }
                } catch (Exception e) {
                    AppCrashHandler.handle(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                showToast(t.getMessage());
            }
        });
    }

    private void showAddedRoutes() {
        // The list is read once and captured by a new adapter, which replaces the old one on every
        // call.
        final List<String> oRoutes = oDB.getAddRouteList();
        binding.llAddedRoutes.setVisibility(oRoutes.isEmpty() ? View.GONE : View.VISIBLE);
        binding.lvAddedRoutes.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated row.
                return new RecyclerView.ViewHolder(LayoutAddrouteSingleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The binding is rebuilt from the row view on each bind, since the holder keeps no
                // reference to it.
                LayoutAddrouteSingleItemBinding.bind(holder.itemView).tvRouteName1.setText(oRoutes.get(position));
            }

            @Override
            public int getItemCount() {
                return oRoutes.size();
            }
        });
    }

    private void sendMessageToNearestStops() {
        // Both message buttons send the same request, built from the trip id, current time, bus
        // operator, school and route.
        retrofitAPI.sendAutoGeneratedSms(AppConstants.getToken(this), getTransactionId(), AppConstants.getCurrentDateTime(),
                oBus.getBusOperatorID(), oSchool.getSchoolID(), oRoute.getRouteID(), oRoute.getType()).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response.code() != 200) {
                    showToast(response.message());
                } else if (response.body().getSuccess()) {
                    showToast("Message sent successfully.");
                } else {
                    showToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                showToast(t.getMessage());
            }
        });
    }

    private void endTrip() {
        retrofitAPI.logOut(AppConstants.getToken(this), getTransactionId()).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // Only a 200 answer with success false is reported; other HTTP codes pass
                // silently.
                if (response.code() == 200 && !response.body().getSuccess()) {
                    showToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                showToast(t.getMessage());
            }
        });
        // The service is started with the action "ACTION_STOP_FOREGROUND_SERVICE", not stopped
        // with stopService.
        Intent oStopIntent = new Intent(this, MyLocationForeGroundService.class);
        oStopIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        startService(oStopIntent);
        // Runs right after the logout is queued, without waiting for its answer, so its toasts may
        // show after this screen has gone.
        backToLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setName(MapLandingNewActivity.class.getName());
        // Both a "yes" in "routeadded" and a non-empty "routeid" are needed; the flag alone, set
        // before SchoolActivity opens, is not enough.
        if (oSPAddRoute.getString("routeadded", "").equalsIgnoreCase("yes") && !oSPAddRoute.getString("routeid", "").isEmpty()) {
            linkAddedRoute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        holdFront(MapLandingNewActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen; the trip ends through llExit.
    }
}
